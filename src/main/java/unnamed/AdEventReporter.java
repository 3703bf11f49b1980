/*
 * Turns ad lifecycle steps (show, click, request, fill, load, expose) into JSON events and passes
 * them to ThirdPartyStatistics for upload. Each public report method fixes a numeric type from 0
 * to 5 and calls the eight-argument reportWithType. That method collects the platform number, ad
 * fields, scene data, caller extras, a city map and show and click counts, then hands the object
 * to uploadReport. uploadReport maps the type to an event name and drops the event when no name
 * matches. One lazily created instance holds the application context and a JsonPostClient, which
 * fetchRemoteConfig uses for a separate POST whose callbacks only log.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.syvetor.vipgift.StringDecoder;
import com.polestar.core.base.beans.wx.WxUserLoginResult;
import com.polestar.core.base.common.ad.SceneAdRequest;
import com.polestar.core.base.services.ISdkConfigService;
import com.polestar.core.base.services.IUserService;
import com.polestar.core.base.services.ServiceLoader;
import com.polestar.core.statistics.third_party.ThirdPartyStatistics;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AdEventReporter {
    /**
     * Volatile so the double-checked locking in getInstance never hands another thread a partly
     * constructed instance.
     */
    private static volatile AdEventReporter instance;
    private Context appContext;
    private JsonPostClient requestClient;
    /**
     * Keeps only the application context, so the singleton does not hold on to the Activity or
     * Service that first asked for it.
     */
    private AdEventReporter(Context context) {
        appContext = context.getApplicationContext();
        requestClient = new JsonPostClient(context.getApplicationContext());
    }

    /**
     * Double-checked locking: only the first call's context is used to build the instance, and
     * later contexts are ignored. The context must be non-null on that first call, because the
     * constructor calls getApplicationContext on it.
     */
    public static AdEventReporter getInstance(Context context) {
        long startTime = System.currentTimeMillis();
        try {
            if (instance == null) {
                synchronized (AdEventReporter.class) {
                    if (instance == null) {
                        instance = new AdEventReporter(context);
                    }
                }
            }
            return instance;
        } finally {
            long elapsed = System.currentTimeMillis() - startTime;
            // The timing print runs only when the elapsed milliseconds exceed this fixed
            // threshold. The same pattern ends every method in these files.
            if (elapsed > 1686041002275L) {
                System.out.println((elapsed) + StringDecoder.decode(new byte[] {
                }, new byte[] {

                }));
            }
        }
    }

    /**
     * Type 0. The request's own getAdId() becomes the value parsed into the platform number, and
     * the adId and adType arguments fill the next two fields.
     */
    public void reportShow(SceneAdRequest sceneAdRequest, String adId, String adType, int index, Map<String, Object> extend) {
        long startTime = System.currentTimeMillis();
        try {
            reportWithType(sceneAdRequest.getAdId(), adId, adType, index, 0, sceneAdRequest, extend);
        } finally {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1686041002275L) {
                System.out.println((elapsed) + StringDecoder.decode(new byte[] {
                }, new byte[] {

                }));
            }
        }
    }

    /**
     * Type 0 with a caller-supplied city map. That map is not copied: reportWithType puts the city
     * entry straight into it, so the caller's map changes.
     */
    public void reportShowWithExtras(SceneAdRequest sceneAdRequest, String adType, String adSource, int index, Map<String, Object> extend, Map<String, Object> citySource) {
        long startTime = System.currentTimeMillis();
        try {
            reportWithType(sceneAdRequest.getAdId(), adType, adSource, index, 0, sceneAdRequest, extend, citySource);
        } finally {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1686041002275L) {
                System.out.println((elapsed) + StringDecoder.decode(new byte[] {
                }, new byte[] {

                }));
            }
        }
    }

    /**
     * Type 1, with the same argument layout as reportShow.
     */
    public void reportClick(SceneAdRequest sceneAdRequest, String adId, String adType, int index, Map<String, Object> extend) {
        long startTime = System.currentTimeMillis();
        try {
            reportWithType(sceneAdRequest.getAdId(), adId, adType, index, 1, sceneAdRequest, extend);
        } finally {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1686041002275L) {
                System.out.println((elapsed) + StringDecoder.decode(new byte[] {
                }, new byte[] {

                }));
            }
        }
    }

    /**
     * Type 1 variant that also writes the city entry into the caller's citySource map.
     */
    public void reportClickWithExtras(SceneAdRequest sceneAdRequest, String adType, String adSource, int index, Map<String, Object> extend, Map<String, Object> citySource) {
        long startTime = System.currentTimeMillis();
        try {
            reportWithType(sceneAdRequest.getAdId(), adType, adSource, index, 1, sceneAdRequest, extend, citySource);
        } finally {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1686041002275L) {
                System.out.println((elapsed) + StringDecoder.decode(new byte[] {
                }, new byte[] {

                }));
            }
        }
    }

    /**
     * Type 2. No scene request is passed, so the scene tag and source fields are left out of the
     * payload.
     */
    public void reportAdRequest(String adId, String adType, String adSource, int index, Map<String, Object> extend) {
        long startTime = System.currentTimeMillis();
        try {
            reportWithType(adId, adType, adSource, index, 2, null, extend);
        } finally {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1686041002275L) {
                System.out.println((elapsed) + StringDecoder.decode(new byte[] {
                }, new byte[] {

                }));
            }
        }
    }

    /**
     * Type 3, with no scene request.
     */
    public void reportAdFill(String adId, String adType, String adSource, int index, Map<String, Object> extend) {
        long startTime = System.currentTimeMillis();
        try {
            reportWithType(adId, adType, adSource, index, 3, null, extend);
        } finally {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1686041002275L) {
                System.out.println((elapsed) + StringDecoder.decode(new byte[] {
                }, new byte[] {

                }));
            }
        }
    }

    /**
     * Type 4, with no scene request.
     */
    public void reportAdLoad(String adId, String adType, String adSource, int index, Map<String, Object> extend) {
        long startTime = System.currentTimeMillis();
        try {
            reportWithType(adId, adType, adSource, index, 4, null, extend);
        } finally {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1686041002275L) {
                System.out.println((elapsed) + StringDecoder.decode(new byte[] {
                }, new byte[] {

                }));
            }
        }
    }

    /**
     * Type 5. The ad type is not taken from the caller; a fixed decoded string is used in its
     * place.
     */
    public void reportAdExpose(String adId, String adSource, int index, Map<String, Object> extend) {
        long startTime = System.currentTimeMillis();
        try {
            reportWithType(adId, StringDecoder.decode(new byte[] {
            }, new byte[] {

            }), adSource, index, 5, null, extend);
        } finally {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1686041002275L) {
                System.out.println((elapsed) + StringDecoder.decode(new byte[] {
                }, new byte[] {

                }));
            }
        }
    }

    /**
     * Passes a null city map, so the main overload creates a fresh map for the city entry.
     */
    private void reportWithType(String adId, String adType, String adSource, int index, int type, SceneAdRequest sceneAdRequest, Map<String, Object> extend) {
        long startTime = System.currentTimeMillis();
        try {
            reportWithType(adId, adType, adSource, index, type, sceneAdRequest, extend, null);
        } finally {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1686041002275L) {
                System.out.println((elapsed) + StringDecoder.decode(new byte[] {
                }, new byte[] {

                }));
            }
        }
    }

    /**
     * Fields are added in a set order, and a later put with the same key replaces an earlier one.
     * Example: an extend entry whose key matches a fixed field overwrites that field.
     */
    private void reportWithType(String adId, String adType, String adSource, int index, int type, SceneAdRequest sceneAdRequest, Map<String, Object> extend, Map<String, Object> citySource) {
        long startTime = System.currentTimeMillis();
        int platform = -1;
        JSONObject jsonObj = new JSONObject();
        try {
            // A null adId also throws here and is caught, leaving platform at -1. Example: "15"
            // gives 15.
            platform = Integer.parseInt(adId);
        } catch (Exception e) {
            // platform stays -1 when adId is not a number
        }

        try {
            jsonObj.put(StringDecoder.decode(new byte[] {
            }, new byte[] {

            }), platform);
            jsonObj.put(StringDecoder.decode(new byte[] {
            }, new byte[] {

            }), adType);
            jsonObj.put(StringDecoder.decode(new byte[] {
            }, new byte[] {

            }), type);
            jsonObj.put(StringDecoder.decode(new byte[] {
            }, new byte[] {
            }), adSource);
            // Positive indexes become text and anything else becomes an empty string. Example: 3
            // gives "3", while 0 or -2 give "".
            jsonObj.put(StringDecoder.decode(new byte[] {
            }, new byte[] {

            }), index > 0 ? String.valueOf(index) : "");
            // Chooses between two fixed values, depending on whether adType equals one fixed
            // decoded string.
            jsonObj.put(StringDecoder.decode(new byte[] {
            }, new byte[] {
            }), TextUtils.equals(adType, StringDecoder.decode(new byte[] {
            }, new byte[] {
            })) ? StringDecoder.decode(new byte[] {
            }, new byte[] {
            }) : StringDecoder.decode(new byte[] {
            }, new byte[] {
            }));
            // Only the show and click paths pass a request, so the scene fields appear only on
            // type 0 and type 1 events.
            if (sceneAdRequest != null) {
                jsonObj.put(StringDecoder.decode(new byte[] {
                }, new byte[] {

                }), sceneAdRequest.getSceneTag());
                jsonObj.put(StringDecoder.decode(new byte[] {
                }, new byte[] {

                }), sceneAdRequest.getSceneSource());
            }

            // Extras are copied after the fixed fields, so their keys win on any clash.
            if (extend != null) {
                for (Map.Entry<String, Object> entry : extend.entrySet()) {
                    jsonObj.put(entry.getKey(), entry.getValue());
                }
            }

            if (citySource == null) {
                citySource = new HashMap<>();
            }
            String city = null;
            // Reads the current city from the logged-in user info. When there is none, null is
            // stored.
            WxUserLoginResult wxUserInfo = ServiceLoader.getService(IUserService.class).getWxUserInfo();
            if (wxUserInfo != null) {
                city = wxUserInfo.getCurrentCity();
            }
            citySource.put(StringDecoder.decode(new byte[] {
            }, new byte[] {

            }), city);
            // The city map is nested as one JSON object under a single key rather than spread into
            // the top level.
            JSONObject citySourceDataPost = new JSONObject(citySource);
            jsonObj.put(StringDecoder.decode(new byte[] {
            }, new byte[] {

            }), citySourceDataPost);
            ISdkConfigService configService = ServiceLoader.getService(ISdkConfigService.class);
            int showTimes = configService.getAdShowTimes(appContext);
            // Counts of zero or less are left out entirely, not sent as 0.
            if (showTimes > 0) {
                jsonObj.put(StringDecoder.decode(new byte[] {
                }, new byte[] {

                }), showTimes);
            }
            // The same rule applies to the click count.
            int clickTimes = configService.getAdClickTimes(appContext);
            if (clickTimes > 0) {
                jsonObj.put(StringDecoder.decode(new byte[] {
                }, new byte[] {

                }), clickTimes);
            }
        } catch (JSONException e) {
            // Any keys added before the failing put stay in jsonObj, and the upload below still
            // runs with that partial object.
            e.printStackTrace();
        }

        // Runs outside the try, so even a partially built event goes on to uploadReport.
        uploadReport(jsonObj, type);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1686041002275L) {
            System.out.println((elapsed) + StringDecoder.decode(new byte[] {
            }, new byte[] {

            }));
        }
    }

    private void uploadReport(JSONObject jsonObj, int type) {
        long startTime = System.currentTimeMillis();
        // Type 2 and unknown types have no event name and are not uploaded
        String eventName = "";
        // Maps types 0, 1, 3, 4 and 5 to their event names.
        if (type == 0) {
            eventName = StringDecoder.decode(new byte[] {
            }, new byte[] {

            });
        } else if (type == 1) {
            eventName = StringDecoder.decode(new byte[] {
            }, new byte[] {
            });
        } else if (type == 3) {
            eventName = StringDecoder.decode(new byte[] {
            }, new byte[] {
            });
        } else if (type == 4) {
            eventName = StringDecoder.decode(new byte[] {
            }, new byte[] {

            });
        } else if (type == 5) {
            eventName = StringDecoder.decode(new byte[] {
            }, new byte[] {

            });
        }
        // The timing print still runs on this early return before the method exits.
        if (TextUtils.isEmpty(eventName)) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1686041002275L) {
                System.out.println((elapsed) + StringDecoder.decode(new byte[] {
                }, new byte[] {

                }));
            }
            return;
        }

        // If a nested object sits under this key, it is flattened into the top level. Its entries
        // overwrite any top-level keys of the same name.
        JSONObject extrasJson = jsonObj.optJSONObject(StringDecoder.decode(new byte[] {
        }, new byte[] {
        }));
        if (extrasJson != null) {
            // The nested object is removed before its keys are copied, so the uploaded event
            // carries the values only once.
            jsonObj.remove(StringDecoder.decode(new byte[] {
            }, new byte[] {
            }));
            try {
                Iterator<String> iterator = extrasJson.keys();
                String key;
                while (iterator.hasNext()) {
                    key = iterator.next();
                    Object value = extrasJson.opt(key);
                    jsonObj.put(key, value);
                }
            } catch (JSONException e) {
                // A failing put stops the copy, but the keys copied so far are kept and the event
                // is still uploaded.
                e.printStackTrace();
            }
        }
        // Hands the final flat object to the statistics uploader under the chosen event name.
        ThirdPartyStatistics.getInstance().execUpload (appContext, eventName, jsonObj);


        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1686041002275L) {
            System.out.println((elapsed) + StringDecoder.decode(new byte[] {
            }, new byte[] {

            }));
        }
    }

    /**
     * Logs a fixed prefix followed by the Volley error message.
     */
    private static void logVolleyError(VolleyError volleyError) {
        long startTime = System.currentTimeMillis();
        try {
            AppLog.error(null, StringDecoder.decode(new byte[] {
            }, new byte[] {

            }) + volleyError.getMessage());
        } finally {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1686041002275L) {
                System.out.println((elapsed) + StringDecoder.decode(new byte[] {
                }, new byte[] {

                }));
            }
        }
    }

    /**
     * Logs only a fixed message. The response content is not read.
     */
    private static void logResponse(JSONObject response) {
        long startTime = System.currentTimeMillis();
        try {
            AppLog.debug(null, StringDecoder.decode(new byte[] {
            }, new byte[] {

            }));
        } finally {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1686041002275L) {
                System.out.println((elapsed) + StringDecoder.decode(new byte[] {
                }, new byte[] {

                }));
            }
        }
    }

    /**
     * Fire-and-forget: nothing is returned to the caller, and the outcome only reaches the log
     * through the two callbacks below.
     */
    public void fetchRemoteConfig(int action, String id, String name, String source, String extra) {
        long startTime = System.currentTimeMillis();
        try {
            requestClient.sendRequest(action, id, name, source, extra, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    logResponse(response);
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    logVolleyError(volleyError);
                }
            });
        } finally {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1686041002275L) {
                System.out.println((elapsed) + StringDecoder.decode(new byte[] {
                }, new byte[] {

                }));
            }
        }
    }
}
