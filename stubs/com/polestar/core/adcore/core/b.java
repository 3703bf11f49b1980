package com.polestar.core.adcore.core;

/** Stand-in for an optional handler of the ad core's config (obfuscated name); the app passes none. */
public interface b {
}
