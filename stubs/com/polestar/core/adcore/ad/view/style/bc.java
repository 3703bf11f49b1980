package com.polestar.core.adcore.ad.view.style;

public class bc {
}
