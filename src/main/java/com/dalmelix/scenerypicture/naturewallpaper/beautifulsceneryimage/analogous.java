package com.dalmelix.scenerypicture.naturewallpaper.beautifulsceneryimage;

/**
 * Plain holder filled by Gson; any field whose JSON key is absent keeps its default, null or 0.
 */
public class analogous {
    public String drawer, freeway, metasearch, wear;
    // read by Gson from the "cashiers" preference; field names are the JSON keys
    public long crypt, identifier, interrupt, playa, voted;
    public String uptime11, uptime12, uptime13, uptime14, uptime15, uptime16;
    public String uptime21, uptime22, uptime23, uptime24, uptime25, uptime26;
    public String uptime31, uptime32, uptime33, uptime34, uptime35, uptime36;
}
