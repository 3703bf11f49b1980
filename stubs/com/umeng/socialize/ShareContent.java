/** Stand-in for the Umeng share SDK's ShareContent: the media of a share. */
package com.umeng.socialize;

import com.umeng.socialize.media.BaseMediaObject;

public class ShareContent {
    public BaseMediaObject mMedia;
}
