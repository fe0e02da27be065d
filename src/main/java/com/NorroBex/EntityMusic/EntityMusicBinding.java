/*
 * Mutable settings for one music binding, whose field initializers act as defaults for a new
 * binding and for keys missing from parsed JSON.
 */
package com.NorroBex.EntityMusic;

public class EntityMusicBinding {
    public String entityId = "";
    public String audioFileName = "";
    public String customName = "";
    public boolean isBoss = false;
    public int mode = 0;
    public int radius = 16;
    public int cooldownSeconds = 3;
    public int fadeOutSeconds = 0;
    public int protectSeconds = 0;
    public boolean loop = true;
    public boolean coverDaily = true;
    public boolean suppressVanilla = true;
}
