/*
 * Fans each ad event out to an optional primary listener first and then to every non-null entry of
 * a list, in list order. Events that exist only on IAdListener2 go only to listeners that
 * implement it, checked with instanceof one listener at a time. The two show-failure events are
 * linked: the no-argument form builds an ErrorInfo and routes it through the ErrorInfo form, which
 * then calls both forms on each listener. No call is wrapped in try/catch, so an exception from
 * one listener stops delivery to the listeners after it and reaches the caller.
 */
package unnamed;

import com.syvetor.vipgift.StringDecoder;
import com.polestar.core.adcore.core.IAdListener;
import com.polestar.core.adcore.core.IAdListener2;
import com.polestar.core.adcore.core.bean.ErrorInfo;

import java.util.List;

public class CompositeAdListener implements IAdListener2 {
    /**
     * Receives each event before any list entry does. It may be null and can be replaced through
     * setPrimaryListener.
     */
    private IAdListener primaryListener;
    /**
     * Holds the list that was passed in, not a copy, so entries the caller adds or removes later
     * change who receives events. A null list means only the primary listener is called.
     */
    private final List<IAdListener> listeners;

    /**
     * The new primary listener receives only the events sent after this call.
     */
    public void setPrimaryListener(IAdListener primaryListener) {
        long method_start_time = System.currentTimeMillis();
        this.primaryListener = primaryListener;
        long method_end_time = System.currentTimeMillis();
        // Elapsed milliseconds are printed only past this fixed threshold; each method in this
        // class closes with the same check.
        if (method_end_time - method_start_time > 1686041002003L) {
            System.out.println((method_end_time - method_start_time) + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Same as the two-argument constructor with a null primary listener.
     */
    public CompositeAdListener(List<IAdListener> adListeners) {
        this(null, adListeners);
    }

    public CompositeAdListener(IAdListener primary, List<IAdListener> adListeners) {
        this.primaryListener = primary;
        this.listeners = adListeners;
    }

    /**
     * Primary first, then the list. With primary P and list [A, null, B], the call order is P, A,
     * B and the null slot is skipped. Every plain event method below follows this pattern.
     */
    @Override
    public void onAdLoaded() {
        long method_start_time = System.currentTimeMillis();
        if (primaryListener != null) {
            primaryListener.onAdLoaded();
        }
        if (this.listeners != null) {
            for (IAdListener listener: listeners) {
                if (listener != null) {
                    listener.onAdLoaded();
                }
            }
        }
        long method_end_time = System.currentTimeMillis();
        if (method_end_time - method_start_time > 1686041002003L) {
            System.out.println((method_end_time - method_start_time) + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * The message, null included, is passed unchanged to each listener.
     */
    @Override
    public void onAdFailed(String errorMessage) {
        long method_start_time = System.currentTimeMillis();
        if (primaryListener != null) {
            primaryListener.onAdFailed(errorMessage);
        }
        if (this.listeners != null) {
            for (IAdListener listener: listeners) {
                if (listener != null) {
                    listener.onAdFailed(errorMessage);
                }
            }
        }
        long method_end_time = System.currentTimeMillis();
        if (method_end_time - method_start_time > 1686041002003L) {
            System.out.println((method_end_time - method_start_time) + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public void onAdClicked() {
        long method_start_time = System.currentTimeMillis();
        if (primaryListener != null) {
            primaryListener.onAdClicked();
        }
        if (this.listeners != null) {
            for (IAdListener listener: listeners) {
                if (listener != null) {
                    listener.onAdClicked();
                }
            }
        }
        long method_end_time = System.currentTimeMillis();
        if (method_end_time - method_start_time > 1686041002003L) {
            System.out.println((method_end_time - method_start_time) + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public void onAdShowed() {
        long method_start_time = System.currentTimeMillis();
        if (primaryListener != null) {
            primaryListener.onAdShowed();
        }
        if (this.listeners != null) {
            for (IAdListener listener: listeners) {
                if (listener != null) {
                    listener.onAdShowed();
                }
            }
        }
        long method_end_time = System.currentTimeMillis();
        if (method_end_time - method_start_time > 1686041002003L) {
            System.out.println((method_end_time - method_start_time) + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Builds an ErrorInfo with code -500 and an empty message, then hands it to
     * onAdShowFailed(ErrorInfo). Listeners therefore cannot tell this path from one where the same
     * ErrorInfo was passed directly.
     */
    @Override
    public void onAdShowFailed() {
        long method_start_time = System.currentTimeMillis();
        ErrorInfo errorInfo = new ErrorInfo();
        errorInfo.setCode(-500);
        errorInfo.setMessage("");
        onAdShowFailed(errorInfo);
        long method_end_time = System.currentTimeMillis();
        if (method_end_time - method_start_time > 1686041002003L) {
            System.out.println((method_end_time - method_start_time) + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public void onAdClosed() {
        long method_start_time = System.currentTimeMillis();
        if (primaryListener != null) {
            primaryListener.onAdClosed();
        }
        if (this.listeners != null) {
            for (IAdListener listener: listeners) {
                if (listener != null) {
                    listener.onAdClosed();
                }
            }
        }
        long method_end_time = System.currentTimeMillis();
        if (method_end_time - method_start_time > 1686041002003L) {
            System.out.println((method_end_time - method_start_time) + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Forwarded with no arguments; no skip state is kept here, so repeated calls are forwarded
     * each time.
     */
    @Override
    public void onSkippedVideo() {
        long method_start_time = System.currentTimeMillis();
        if (primaryListener != null) {
            primaryListener.onSkippedVideo();
        }
        if (this.listeners != null) {
            for (IAdListener listener: listeners) {
                if (listener != null) {
                    listener.onSkippedVideo();
                }
            }
        }
        long method_end_time = System.currentTimeMillis();
        if (method_end_time - method_start_time > 1686041002003L) {
            System.out.println((method_end_time - method_start_time) + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public void onVideoFinish() {
        long method_start_time = System.currentTimeMillis();
        if (primaryListener != null) {
            primaryListener.onVideoFinish();
        }
        if (this.listeners != null) {
            for (IAdListener listener: listeners) {
                if (listener != null) {
                    listener.onVideoFinish();
                }
            }
        }
        long method_end_time = System.currentTimeMillis();
        if (method_end_time - method_start_time > 1686041002003L) {
            System.out.println((method_end_time - method_start_time) + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Nothing records that a reward succeeded, so a second call is forwarded again to every
     * listener.
     */
    @Override
    public void onStimulateSuccess() {
        long method_start_time = System.currentTimeMillis();
        if (primaryListener != null) {
            primaryListener.onStimulateSuccess();
        }
        if (this.listeners != null) {
            for (IAdListener listener: listeners) {
                if (listener != null) {
                    listener.onStimulateSuccess();
                }
            }
        }
        long method_end_time = System.currentTimeMillis();
        if (method_end_time - method_start_time > 1686041002003L) {
            System.out.println((method_end_time - method_start_time) + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Listeners that implement only IAdListener get nothing here, so a failed reward is silent for
     * them.
     */
    @Override
    public void onStimulateFail(ErrorInfo info) {
        long method_start_time = System.currentTimeMillis();
        if (primaryListener != null && primaryListener instanceof IAdListener2) {
            ((IAdListener2) primaryListener).onStimulateFail(info);
        }
        if (this.listeners != null) {
            for (IAdListener listener: listeners) {
                if (listener != null && listener instanceof IAdListener2) {
                    ((IAdListener2) listener).onStimulateFail(info);
                }
            }
        }
        long method_end_time = System.currentTimeMillis();
        if (method_end_time - method_start_time > 1686041002003L) {
            System.out.println((method_end_time - method_start_time) + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Follows the same order as the other plain events, primary first and then the list entries.
     */
    @Override
    public void onRewardFinish() {
        long method_start_time = System.currentTimeMillis();
        if (primaryListener != null) {
            primaryListener.onRewardFinish();
        }
        if (this.listeners != null) {
            for (IAdListener listener: listeners) {
                if (listener != null) {
                    listener.onRewardFinish();
                }
            }
        }
        long method_end_time = System.currentTimeMillis();
        if (method_end_time - method_start_time > 1686041002003L) {
            System.out.println((method_end_time - method_start_time) + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Each IAdListener2 receives two calls, the ErrorInfo form first and then the no-argument
     * form, while a plain IAdListener gets only the no-argument form. Example: primary P of type
     * IAdListener2 and list [A plain, B IAdListener2] give P(info), P(), A(), B(info), B(). The
     * no-argument call goes to the listener itself, not to this object, so it does not loop back
     * into onAdShowFailed() here.
     */
    @Override
    public void onAdShowFailed(ErrorInfo info) {
        long method_start_time = System.currentTimeMillis();
        if (primaryListener != null) {
            if (primaryListener instanceof IAdListener2) {
                ((IAdListener2) primaryListener).onAdShowFailed(info);
            }
            if (primaryListener != null) {
                primaryListener.onAdShowFailed();
            }
        }

        if (this.listeners != null) {
            for (IAdListener listener: listeners) {
                if (listener != null) {
                    if (listener instanceof IAdListener2) {
                        ((IAdListener2) listener).onAdShowFailed(info);
                    }
                    if (listener != null) {
                        listener.onAdShowFailed();
                    }
                }
            }
        }
        long method_end_time = System.currentTimeMillis();
        if (method_end_time - method_start_time > 1686041002003L) {
            System.out.println((method_end_time - method_start_time) + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Like onStimulateFail, this reaches only IAdListener2 implementations. The reward result
     * object is passed as-is to each of them, null included.
     */
    @Override
    public void onAdExtraReward(com.polestar.core.adcore.core.bean.a rewardVerifyResult) {
        long method_start_time = System.currentTimeMillis();
        if (primaryListener != null && primaryListener instanceof IAdListener2) {
            ((IAdListener2) primaryListener).onAdExtraReward(rewardVerifyResult);
        }

        if (this.listeners != null) {
            for (IAdListener listener: listeners) {
                if (listener != null && listener instanceof IAdListener2) {
                    ((IAdListener2) listener).onAdExtraReward(rewardVerifyResult);
                }
            }
        }
        long method_end_time = System.currentTimeMillis();
        if (method_end_time - method_start_time > 1686041002003L) {
            System.out.println((method_end_time - method_start_time) + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
}
