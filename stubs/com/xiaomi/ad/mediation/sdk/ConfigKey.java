/*
 * Stand-in for the MiMo ad mediation SDK (outside ad service): only the members the project calls.
 */
package com.xiaomi.ad.mediation.sdk;

/** The name of an SDK config entry. */
public class ConfigKey {
    public final String name;

    public ConfigKey(String name) {
        this.name = name;
    }
}
