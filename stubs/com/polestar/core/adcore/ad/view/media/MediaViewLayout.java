package com.polestar.core.adcore.ad.view.media;

public class MediaViewLayout {
}
