package com.syvetor.business.fileprovider;

import androidx.core.content.FileProvider;

/**
 * The app's FileProvider (content:// Uris for files handed to other apps, e.g. an APK to install).
 */
public class VipGiftFileProvider extends FileProvider {
}
