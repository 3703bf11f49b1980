/*
 * Builds a debug settings page out of anonymous callback objects, each supplying labels, a
 * starting value and a handler for the user's entry or choice. createDebugModel calls
 * createEnvItem first, builds nine more items, and appends all ten in a fixed order to one
 * DebugModel. Most items end up writing through the PropertyStore singleton, either directly or
 * through saveSetting and writeDebugLog, which also rewrites a file on external storage. The
 * environment item, item2, item4, item5 and item6 clear all preferences, show a toast, then after
 * 2000 ms call MobclickAgent.onKillProcess and ProcessPhoenix.a.
 */
package com.syvetor.main.debug;

import android.app.Activity;
import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;
import android.widget.Toast;

import com.syvetor.base.utils.ToastUtils;
import com.syvetor.business.net.EnvironmentStore;
import com.syvetor.business.net.NetRequestParams;
import com.syvetor.business.utils.AppSupportUtils;
import com.syvetor.business.utils.DeviceInfoUtils;
import com.syvetor.business.utils.PrefsHelper;
import com.syvetor.business.utils.ProcessPhoenix;
import com.syvetor.business.utils.PropertyStore;
import com.syvetor.business.utils.SettingsManager;
import com.syvetor.vipgift.StringDecoder;
import com.polestar.core.debugtools.model.DebugModel;
import com.polestar.core.debugtools.model.subitem.DebugModelItem;
import com.polestar.core.debugtools.model.subitem.DebugModelItemChangeFac;
import com.polestar.core.debugtools.model.subitem.DebugModelItemEditFac;
import com.polestar.core.debugtools.model.subitem.ExpandItem;
import com.umeng.analytics.MobclickAgent;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import unnamed.ApiRequester;
import unnamed.ChannelReader;
import unnamed.CodeUtils;
import unnamed.ConfigKeys;
import unnamed.ThreadUtils2;

/**
 * Holds only static methods and no state; every value the items show or change lives in the stores
 * they call.
 */
public class DebugMenu2 {

	/**
	 * The returned item offers four choices. Choosing one that differs from the current key stores
	 * it, clears preferences and schedules ProcessPhoenix.a. The captured activity is used again
	 * inside the delayed lambda, 2000 ms after the choice.
	 */
	public static DebugModelItem createEnvItem(Activity activity) {
		return new DebugModelItemChangeFac().b(new DebugModelItemChangeFac.DebugModelItemChange.ISettingChange<String>() {
			@Override
			public String showTitle() {
				return StringDecoder.decode(new byte[]{}, new byte[]{});
			}

			@Override
			public String changePageTitle() {
				return StringDecoder.decode(new byte[]{}, new byte[]{});
			}

			@Override
			public String defaultChange() {
				StringBuilder currentEnvText = new StringBuilder();
				// resolveAccountKey(true) gives the active key, which is compared against the same
				// four values that defaultValue offers. A key matching none of them gets no label,
				// so the text starts with the newline followed by the raw key.
				String finalValue = NetRequestParams.resolveAccountKey(true);
				if (ConfigKeys.configStringQq.equals(finalValue)) {
					currentEnvText.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
				} else if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(finalValue)) {
					currentEnvText.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
				} else if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(finalValue)) {
					currentEnvText.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
				} else if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(finalValue)) {
					currentEnvText.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
				}
				currentEnvText.append("\n").append(finalValue);
				return currentEnvText.toString();
			}

			@Override
			public List<ExpandItem<String>> defaultValue() {
				// Each entry pairs a label with the key handed to onChangeValue. The first entry
				// uses the same constant that defaultChange tests first.
				List<ExpandItem<String>> list = new ArrayList<>();
				list.add(new ExpandItem<String>() {
					@Override
					public String showTitle() {
						return StringDecoder.decode(new byte[]{}, new byte[]{});
					}

					@Override
					public String data() {
						return ConfigKeys.configStringQq;
					}
				});
				list.add(new ExpandItem<String>() {

					@Override
					public String showTitle() {
						return StringDecoder.decode(new byte[]{}, new byte[]{});
					}

					@Override
					public String data() {
						return StringDecoder.decode(new byte[]{}, new byte[]{});
					}
				});
				list.add(new ExpandItem<String>() {

					@Override
					public String showTitle() {
						return StringDecoder.decode(new byte[]{}, new byte[]{});
					}

					@Override
					public String data() {
						return StringDecoder.decode(new byte[]{}, new byte[]{});
					}
				});
				list.add(new ExpandItem<String>() {

					@Override
					public String showTitle() {
						return StringDecoder.decode(new byte[]{}, new byte[]{});
					}

					@Override
					public String data() {
						return StringDecoder.decode(new byte[]{}, new byte[]{});
					}
				});
				return list;
			}

			@Override
			public void onChangeValue(Context context, ExpandItem<String> item) {
				String value = item.data();
				String finalValue = NetRequestParams.resolveAccountKey(true);
				// Choosing the key that is already active returns before anything is written, so
				// no preference wipe and no restart happen.
				if (finalValue.equals(value)) {
					return;
				}
				// The steps run in order: store the new environment, clear preferences with the
				// activity, show the toast, then schedule the delayed calls.
				EnvironmentStore.getInstance().setEnvironment(value);
                PrefsHelper.clearAllPrefs(activity);

				ToastUtils.makeToast(activity, StringDecoder.decode(new byte[]{}, new byte[]{}), Toast.LENGTH_SHORT).show();
				// The 2000 ms delay keeps the toast on screen before onKillProcess and
				// ProcessPhoenix.a run.
				ThreadUtils2.runDelayed(() -> {
					MobclickAgent.onKillProcess(activity.getApplicationContext());

					ProcessPhoenix.a(activity);
				}, 2000L);
			}
		});
	}

	/**
	 * Every item is built here, and values passed to constructors are read once, when this method
	 * runs: getStoredValue for item3 and the device identity for item4, item5 and item6.
	 */
	public static DebugModel createDebugModel(Activity activity) {
		DebugModelItem envItem = createEnvItem(activity);

		DebugModelItem item1 = new DebugModelItemEditFac().b(new DebugModelItemEditFac.DebugModelItemEdit.ISettingEdit() {

			@Override
			public String showTitle() {
				return StringDecoder.decode(new byte[]{}, new byte[]{});
			}

			@Override
			public String editDialogTitleShow() {
				return StringDecoder.decode(new byte[]{}, new byte[]{});
			}

			@Override
			public String rightButtonShow() {
				return StringDecoder.decode(new byte[]{}, new byte[]{});
			}

			@Override
			public String defaultValue() {
				// Passes null as the fallback, whereas getStoredValue passes an empty string.
				return PropertyStore.getInstance().getProperty(StringDecoder.decode(new byte[]{}, new byte[]{}), null);
			}

			@Override
			public boolean onChangeValue(Context context, String newValue) {
				// An empty or null entry skips the number check and is saved as is. Any other
				// entry must parse as an int: 12 is accepted, while 12a shows an error toast and
				// returns false. The parsed number is thrown away and the original text is saved,
				// so 007 stays 007.
				if (!TextUtils.isEmpty(newValue)) {
					try {
						Integer.parseInt(newValue);
					} catch (NumberFormatException exception) {
						ToastUtils.showToast(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
						return false;
					}
				}
				PropertyStore.getInstance().saveProperty(StringDecoder.decode(new byte[]{}, new byte[]{}), newValue);
				ToastUtils.showToast(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
				return true;
			}
		});

		// A three-way choice whose data values 0, 1 and 2 select the branch in onChangeValue.
		DebugModelItem item2 = new DebugModelItemChangeFac().b(new DebugModelItemChangeFac.DebugModelItemChange.ISettingChange<Integer>() {

			@Override
			public String showTitle() {
				return StringDecoder.decode(new byte[]{}, new byte[]{});
			}

			@Override
			public String changePageTitle() {
				return StringDecoder.decode(new byte[]{}, new byte[]{});
			}

			@Override
			public String defaultChange() {
				String value = PropertyStore.getInstance().getProperty(StringDecoder.decode(new byte[]{}, new byte[]{}), "");
				// The label comes from two substring tests on the stored property. Without the
				// first decoded marker it gets one label; with it, containing the second marker
				// gives another label, and otherwise a third. The null test covers getProperty
				// returning null despite the empty fallback.
				if (value == null || !value.contains(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
					return StringDecoder.decode(new byte[]{}, new byte[]{});
				} else {
					if (value.contains(StringDecoder.decode(new byte[]{}, new byte[]{})))
						return StringDecoder.decode(new byte[]{}, new byte[]{});
					else
						return StringDecoder.decode(new byte[]{}, new byte[]{});
				}
			}

			@Override
			public List<ExpandItem<Integer>> defaultValue() {
				List<ExpandItem<Integer>> list = new ArrayList<>();
				list.add(new ExpandItem<Integer>() {
					@Override
					public String showTitle() {
						return StringDecoder.decode(new byte[]{}, new byte[]{});
					}

					@Override
					public Integer data() {
						return 0;
					}
				});

				list.add(new ExpandItem<Integer>() {
					@Override
					public String showTitle() {
						return StringDecoder.decode(new byte[]{}, new byte[]{});
					}

					@Override
					public Integer data() {
						return 1;
					}
				});

				list.add(new ExpandItem<Integer>() {
					@Override
					public String showTitle() {
						return StringDecoder.decode(new byte[]{}, new byte[]{});
					}

					@Override
					public Integer data() {
						return 2;
					}
				});
				return list;
			}

			@Override
			public void onChangeValue(Context context, ExpandItem<Integer> item) {
				// The switch unboxes item.data(). Values 1 and 2 append different decoded suffixes
				// to the Android ID, and 0 passes an empty entry to writeDebugLog.
				switch (item.data()) {
				case 1:
					writeDebugLog(DeviceInfoUtils.getAndroidId(context) + StringDecoder.decode(new byte[]{}, new byte[]{}));
					break;
				case 2:
					writeDebugLog(DeviceInfoUtils.getAndroidId(context) + StringDecoder.decode(new byte[]{}, new byte[]{}));
					break;
				case 0:
					writeDebugLog("");
					break;
				}
                // Runs for every choice, including the one already current, because this handler
                // has no early return like the environment item's.
                PrefsHelper.clearAllPrefs(activity);

				ToastUtils.makeToast(activity, StringDecoder.decode(new byte[]{}, new byte[]{}), Toast.LENGTH_SHORT).show();
				ThreadUtils2.runDelayed(() -> {
					MobclickAgent.onKillProcess(activity.getApplicationContext());
					ProcessPhoenix.a(activity);
				}, 2000L);
			}
		});

		// The starting text comes from getStoredValue. A non-empty entry must parse as an int
		// before saveSetting writes it; an empty one is written straight through. The method
		// returns true after saving.
		DebugModelItem item3 = DebugModelItemEditFac.a(new DebugModelItemEditFac.DebugModelItemEdit.JumpTestISettingEdit(getStoredValue(),
				StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}),
				StringDecoder.decode(new byte[]{}, new byte[]{})) {
			@Override
			public boolean onChangeValue(Context context, String newValue) {
				if (!TextUtils.isEmpty(newValue)) {
					try {
						Integer.parseInt(newValue);
					} catch (NumberFormatException exception) {
						ToastUtils.showToast(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
						return false;
					}
				}
				saveSetting(newValue);
				return true;
			}
		});

		// The device identity is computed once and shared: item4 shows it through
		// CodeUtils.buildCheckedCode, while item5 and item6 show it raw.
		String defaultValue = (NetRequestParams.getDeviceIdentity(AppSupportUtils.getApplication()));
		DebugModelItem item4 = DebugModelItemEditFac.a(new DebugModelItemEditFac.DebugModelItemEdit.JumpTestISettingEdit(
				CodeUtils.buildCheckedCode(defaultValue), StringDecoder.decode(new byte[]{}, new byte[]{}),
				StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{})) {
			@Override
			public boolean onChangeValue(Context context, String newValue) {
				String token;
				// The entered text is converted by generateToken. An empty or null token counts as
				// invalid input, so an error toast is shown and nothing is written or restarted.
				token = CodeUtils.generateToken(newValue);
				if (TextUtils.isEmpty(token)) {
					ToastUtils.showToast(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
					return false;
				}

				writeDebugLog(token);
                PrefsHelper.clearAllPrefs(activity);

				ToastUtils.makeToast(activity, StringDecoder.decode(new byte[]{}, new byte[]{}), Toast.LENGTH_SHORT).show();
				ThreadUtils2.runDelayed(() -> {
					MobclickAgent.onKillProcess(activity.getApplicationContext());
					ProcessPhoenix.a(activity);
				}, 2000L);
				// Returns false even after a successful write, as item5 and item6 do, whereas
				// item1 and item3 return true after saving.
				return false;
			}
		});
		DebugModelItem item5 = DebugModelItemEditFac.a(new DebugModelItemEditFac.DebugModelItemEdit.JumpTestISettingEdit(
				defaultValue, StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}),
				StringDecoder.decode(new byte[]{}, new byte[]{})) {
			@Override
			public boolean onChangeValue(Context context, String newValue) {
				String value;
				// Typing the decoded sentinel string writes an empty entry. Anything else,
				// including an empty string, is written as typed.
				if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(newValue)) {
					value = "";
				} else {
					value = newValue;
				}

				writeDebugLog(value);
                PrefsHelper.clearAllPrefs(activity);

				ToastUtils.makeToast(activity, StringDecoder.decode(new byte[]{}, new byte[]{}), Toast.LENGTH_SHORT).show();
				ThreadUtils2.runDelayed(() -> {
					MobclickAgent.onKillProcess(activity.getApplicationContext());
					ProcessPhoenix.a(activity);
				}, 2000L);
				return false;
			}
		});
		DebugModelItem item6 = DebugModelItemEditFac.a(new DebugModelItemEditFac.DebugModelItemEdit.JumpTestISettingEdit(
				defaultValue, StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}),
				StringDecoder.decode(new byte[]{}, new byte[]{})) {
			@Override
			public boolean onChangeValue(Context context, String newValue) {
				String value;
				if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(newValue)) {
					value = "";
				} else if (TextUtils.isEmpty(newValue)) {
					value = String.valueOf(System.currentTimeMillis());
				} else {
					value = newValue;
				}

				writeDebugLog(value);
                PrefsHelper.clearAllPrefs(activity);

				ToastUtils.makeToast(activity, StringDecoder.decode(new byte[]{}, new byte[]{}), Toast.LENGTH_SHORT).show();
				ThreadUtils2.runDelayed(() -> {
					MobclickAgent.onKillProcess(activity.getApplicationContext());
					ProcessPhoenix.a(activity);
				}, 2000L);
				return false;
			}
		});

		DebugModelItem channelItem = new DebugModelItemEditFac().b(new DebugModelItemEditFac.DebugModelItemEdit.ISettingEdit() {
			@Override
			public String showTitle() {
				return StringDecoder.decode(new byte[]{}, new byte[]{});
			}

			@Override
			public String editDialogTitleShow() {
				return StringDecoder.decode(new byte[]{}, new byte[]{});
			}

			@Override
			public String rightButtonShow() {
				return StringDecoder.decode(new byte[]{}, new byte[]{});
			}

			@Override
			public String defaultValue() {
				// The starting text comes from ChannelReader.getChannel rather than from
				// PropertyStore, where onChangeValue saves.
				return ChannelReader.getChannel(AppSupportUtils.getApplication());
			}

			@Override
			public boolean onChangeValue(Context context, String newValue) {
				// An empty entry saves nothing and returns false. The decoded sentinel is swapped
				// for an empty string before saving, so typing it is the only way to store an
				// empty channel.
				if (!TextUtils.isEmpty(newValue)) {
					if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(newValue)) {
						newValue = "";
					}
					PropertyStore.getInstance().saveProperty(StringDecoder.decode(new byte[]{}, new byte[]{}), newValue);
					ToastUtils.showToast(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
					return true;
				}
				return false;
			}
		});
		DebugModelItem storedDelayItem = new DebugModelItemEditFac().b(new DebugModelItemEditFac.DebugModelItemEdit.ISettingEdit() {

			@Override
			public String showTitle() {
				return StringDecoder.decode(new byte[]{}, new byte[]{});
			}

			@Override
			public String editDialogTitleShow() {
				return StringDecoder.decode(new byte[]{}, new byte[]{});
			}

			@Override
			public String rightButtonShow() {
				return StringDecoder.decode(new byte[]{}, new byte[]{});
			}

			@Override
			public String defaultValue() {
				// Appending an empty literal turns the int delay into text for the edit field.
				return SettingsManager.getInstance().getStoredDelay() + "";
			}

			@Override
			public boolean onChangeValue(Context context, String newValue) {
				// Unlike item1, an empty entry is rejected with false instead of being saved. A
				// non-int such as 1.5 toasts an error. Both toasts use the application context
				// rather than the passed one.
				if (!TextUtils.isEmpty(newValue)) {
					try {
						int value = Integer.parseInt(newValue);
						SettingsManager.getInstance().setStoredDelay(value);
						ToastUtils.showToast(AppSupportUtils.getApplication(), StringDecoder.decode(new byte[]{}, new byte[]{}));
						return true;
					} catch (NumberFormatException exception) {
						ToastUtils.showToast(AppSupportUtils.getApplication(), StringDecoder.decode(new byte[]{}, new byte[]{}));
						return false;
					}
				}
				return false;
			}
		});

		DebugModelItem item9 = new DebugModelItemEditFac().b(new DebugModelItemEditFac.DebugModelItemEdit.ISettingEdit() {

			@Override
			public String showTitle() {
				return StringDecoder.decode(new byte[]{}, new byte[]{});
			}

			@Override
			public String editDialogTitleShow() {
				return StringDecoder.decode(new byte[]{}, new byte[]{});
			}

			@Override
			public String rightButtonShow() {
				return StringDecoder.decode(new byte[]{}, new byte[]{});
			}

			@Override
			public String defaultValue() {
				// Falls back to the text 0 when the property is absent.
				return PropertyStore.getInstance().getProperty(StringDecoder.decode(new byte[]{}, new byte[]{}), String.valueOf(0));
			}

			@Override
			public boolean onChangeValue(Context context, String newValue) {
				if (!TextUtils.isEmpty(newValue)) {
					try {
						// Saving String.valueOf of the parsed int normalizes the text, so 007 is
						// stored as 7 and +5 as 5.
						int value = Integer.parseInt(newValue);
						PropertyStore.getInstance().saveProperty(StringDecoder.decode(new byte[]{}, new byte[]{}), String.valueOf(value));
						ToastUtils.showToast(AppSupportUtils.getApplication(), StringDecoder.decode(new byte[]{}, new byte[]{}));
						return true;
					} catch (NumberFormatException exception) {
						ToastUtils.showToast(AppSupportUtils.getApplication(), StringDecoder.decode(new byte[]{}, new byte[]{}));
						return false;
					}
				}
				return false;
			}
		});

		// Items are appended in a fixed order, with the environment selector first and item9 last.
		return DebugModel.newDebugModel(AppSupportUtils.getApplication(), StringDecoder.decode(new byte[]{}, new byte[]{}))
				.appendItem(envItem)
				.appendItem(item1)
				.appendItem(item2)
				.appendItem(item3)
				.appendItem(item4)
				.appendItem(item5)
				.appendItem(item6)
				.appendItem(channelItem)
				.appendItem(storedDelayItem)
				.appendItem(item9);
	}

	/**
	 * Public reader that seeds item3's starting text; it returns an empty string when the property
	 * is absent.
	 */
	public static String getStoredValue() {
		return PropertyStore.getInstance().getProperty(StringDecoder.decode(new byte[]{}, new byte[]{}), "");
	}

	private static void saveSetting(String value) {
		PropertyStore.getInstance().saveProperty(StringDecoder.decode(new byte[]{}, new byte[]{}), value);
	}

	// Stores the value, then rewrites this app's line in a shared file on external storage.
	private static void writeDebugLog(String entry) {
		// The raw entry is saved before it is normalized, so PropertyStore keeps the sentinel as
		// given while the file receives an empty value.
		PropertyStore.getInstance().saveProperty(StringDecoder.decode(new byte[]{}, new byte[]{}), entry);
		if (TextUtils.isEmpty(entry) || StringDecoder.decode(new byte[]{}, new byte[]{}).equals(entry)) {
			entry = "";
		}

		// The target path is the external storage root followed by a decoded relative part.
		String targetPath = Environment.getExternalStorageDirectory().getPath() + StringDecoder.decode(new byte[]{}, new byte[]{});

		File file = new File(targetPath);
		// A missing file is created along with its parent directories. A failed creation is
		// ignored: the read below then fails inside its own catch, leaving the builder empty, and
		// the writer still tries to write the file.
		if (!file.exists()) {
			file.getParentFile().mkdirs();
			try {
				file.createNewFile();
			} catch (IOException e) {
			}
		}

		StringBuilder sb = new StringBuilder();
		// Each line that does not start with the value of j.i() is kept with a newline, so every
		// earlier line with that prefix is dropped and exactly one is added at the end. For
		// example, lines A=1 and P:x with prefix P become A=1 followed by the new P line.
		try (BufferedReader br = new BufferedReader(new FileReader(file))) {
			String line;
			while ((line = br.readLine()) != null) {
				if (!line.startsWith(com.polestar.core.adcore.core.j.i())) {
					sb.append(line);
					sb.append("\n");
				}
			}
		} catch (Exception e) {
		}
		// The new line has no trailing newline, so the file ends without one. On the next call,
		// readLine still returns it as a full line, and it is filtered out.
		sb.append(com.polestar.core.adcore.core.j.i()).append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(entry);
		// Opening the FileWriter with append false truncates the file, so it ends up holding
		// exactly the builder's contents.
		try (BufferedWriter writer = new BufferedWriter(new FileWriter(file, false))) {
			writer.write(sb.toString());
			writer.flush();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// After the file write, a non-empty property value is parsed and passed to ApiRequester. A
		// non-numeric value throws NumberFormatException, which is caught and printed, leaving the
		// file and the saved entry in place.
		String value = PropertyStore.getInstance().getProperty(StringDecoder.decode(new byte[]{}, new byte[]{}), null);
		if (!TextUtils.isEmpty(value)) {
			try {
				ApiRequester.getInstance().requestWithValue(Integer.parseInt(value), null, null);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
