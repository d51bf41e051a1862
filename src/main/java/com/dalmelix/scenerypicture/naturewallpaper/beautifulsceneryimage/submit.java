/*
 * Parses one comma-separated line into six long fields and two strings, stripping all spaces from
 * each field first. Parsing is all or nothing: it happens only when there are more than seven
 * fields and the first six are whole numbers, otherwise every field is zero or empty.
 */
package com.dalmelix.scenerypicture.naturewallpaper.beautifulsceneryimage;

public class submit {
    long weighing, treasury, feeder, bash, subtitles, shyam;
    String outlet, lancaster;

    /**
     * Returns true exactly when Long.parseLong accepts the string, so a leading sign passes, while
     * decimals, empty strings and values beyond the long range fail.
     */
    public boolean isNumeric(String str) {
        try {
            Long.parseLong(str);
            return true;
        } catch (NumberFormatException nfe) {
            return false;
        }
    }

    public submit(String input) {
        // String.split drops trailing empty fields, so "1,2,3,4,5,6,a," yields seven fields and
        // takes the fallback branch.
        String[] values = input.split(",");
        // Fields after the eighth are ignored. Spaces are removed before checking, so " 12 "
        // counts as 12.
        if (values.length > 7 && isNumeric(values[0].replace(" ", "")) &&
                isNumeric(values[1].replace(" ", "")) && isNumeric(values[2].replace(" ", "")) &&
                isNumeric(values[3].replace(" ", "")) && isNumeric(values[4].replace(" ", "")) &&
                isNumeric(values[5].replace(" ", ""))) {
            this.weighing = Long.parseLong(values[0].replace(" ", ""));
            this.treasury = Long.parseLong(values[1].replace(" ", ""));
            this.feeder = Long.parseLong(values[2].replace(" ", ""));
            this.bash = Long.parseLong(values[3].replace(" ", ""));
            this.subtitles = Long.parseLong(values[4].replace(" ", ""));
            // Values below 1 are raised to 1; for example, "0" or "-3" both store 1.
            if (this.subtitles < 1) {
                this.subtitles = 1;
            }
            this.shyam = Long.parseLong(values[5].replace(" ", ""));
            // lancaster is lowercased, while outlet keeps its case; both lose their spaces.
            this.lancaster = values[6].replace(" ", "").toLowerCase();
            this.outlet = values[7].replace(" ", "");
        } else {
            // On invalid input subtitles stays 0, so the minimum of 1 holds only on the parsed path.
            this.weighing = 0;
            this.treasury = 0;
            this.feeder = 0;
            this.bash = 0;
            this.subtitles = 0;
            this.shyam = 0;
            this.lancaster = "";
            this.outlet = "";
        }
    }
}
