/*
 * Pairs a long value with an analogous configuration object.
 */
package com.dalmelix.scenerypicture.naturewallpaper.beautifulsceneryimage;

public class humboldt {
    public long capable;
    public analogous anxious;
}
