package com.polestar.core.base.utils;

import com.tencent.mmkv.MMKV;

/** Stand-in for the ad core's MMKV provider: the MMKV store with the given id. */
public final class MmkvProvider {

    private MmkvProvider() {
    }

    public static MMKV getMmkv(String id) {
        return MMKV.mmkvWithID(id);
    }
}
