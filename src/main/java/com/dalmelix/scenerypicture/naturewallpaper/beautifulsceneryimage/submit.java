package com.dalmelix.scenerypicture.naturewallpaper.beautifulsceneryimage;

public class submit {
    long value0, value1, value2, value3, value4, value5;
    String text, lowerText;

    public boolean isNumeric(String str) {
        try {
            Long.parseLong(str);
            return true;
        } catch (NumberFormatException nfe) {
            return false;
        }
    }

    /**
     * Needs at least 8 comma-separated fields, and fields past index 7 are ignored. Spaces are
     * removed anywhere, so " 1 2" reads as 12.
     */
    public submit(String input) {
        String[] values = input.split(",");
        if (values.length > 7 && isNumeric(values[0].replace(" ", "")) &&
                isNumeric(values[1].replace(" ", "")) && isNumeric(values[2].replace(" ", "")) &&
                !values[3].replace(" ", "").equals("") && !values[4].replace(" ", "").equals("")) {
            this.value0 = Long.parseLong(values[0].replace(" ", ""));
            this.value1 = Long.parseLong(values[1].replace(" ", ""));
            this.value2 = Long.parseLong(values[2].replace(" ", ""));
            // Only fields 0-2 are checked as numbers. Fields 3-5 must still parse as longs, or
            // this throws NumberFormatException.
            this.value3 = Long.parseLong(values[3].replace(" ", ""));
            this.value4 = Long.parseLong(values[4].replace(" ", ""));
            if (this.value4 < 1) {
                this.value4 = 1;
            }
            this.value5 = Long.parseLong(values[5].replace(" ", ""));
            this.lowerText = values[6].replace(" ", "").toLowerCase();
            this.text = values[7].replace(" ", "");
        } else {
            // On invalid input value4 stays 0, so the minimum of 1 holds only on the parsed path.
            this.value0 = 0;
            this.value1 = 0;
            this.value2 = 0;
            this.value3 = 0;
            this.value4 = 0;
            this.value5 = 0;
            this.lowerText = "";
            this.text = "";
        }
    }
}
