/*
 * Shared constant keys. AdSceneHandler uses TRIGGER_POINT to read the trigger point from the scene
 * params.
 */
package com.syvetor.business.statistics;

/**
 * Property names of the tracked events; none is given in this source, so each is empty.
 */
public class StatKeys {

    public static final String TRIGGER_POINT = "";

    public static final String SHARE_PLATFORM = "";
}
