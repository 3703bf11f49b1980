package com.polestar.core.adcore.ad.view.style;

/** Stand-in for the ad core's style of a native ad (the style a presenter is shown with). */
public class AdStyle {
}
