package com.polestar.core.base.beans.ali;

/** Stand-in for the ad core's Alipay login result. */
public class a {
}
