package com.polestar.core.adcore.ad.view.style;

public interface g {
}
