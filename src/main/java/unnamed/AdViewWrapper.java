/*
 * Wraps another implementation of g so that its ad view sits inside a NativeAdContainer, and
 * forwards every other call to it. The constructor moves the delegate's container view into a new
 * NativeAdContainer, which takes the old view's slot in its parent so the on-screen layout does
 * not shift. Afterwards getAdContainer hands out the new container, while every other method calls
 * the same-named method on the delegate. Each method times that call in milliseconds and prints
 * the elapsed time with a fixed message only when it exceeds a constant threshold.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvetor.vipgift.StringDecoder;
import com.polestar.core.adcore.ad.view.style.g;
import com.qq.e.ads.nativ.widget.NativeAdContainer;

public class AdViewWrapper implements g {
    /**
     * The wrapped object; every method except getAdContainer forwards to it and returns its result
     * unchanged.
     */
    protected final g delegate;
    /**
     * Created once in the constructor with the delegate view's Context; it holds the delegate's
     * container as its child and is what getAdContainer returns.
     */
    protected final NativeAdContainer container;


    public AdViewWrapper(g delegate) {
        this.delegate = delegate;
        // The delegate's container is read only once, here, so a different view returned by the
        // delegate later is not wrapped.
        ViewGroup view = delegate.getAdContainer();
        container = new NativeAdContainer(view.getContext());
        // Only an attached view is swapped out of its parent; a detached view is simply placed
        // inside the new container, and the caller must attach the container from getAdContainer
        // itself.
        if(view.getParent() != null) {
            ViewGroup parent = (ViewGroup) view.getParent();
            // The index is read before removeView, because removing the view shifts its later
            // siblings down; a view at index 2 is therefore replaced at index 2 and keeps its
            // place.
            int index = parent.indexOfChild(view);
            parent.removeView(view);
            // The container takes over the view's original layout params so it occupies exactly
            // the space the view did; these params are read here, before the next line replaces
            // them.
            parent.addView(container, index, view.getLayoutParams());
            // The inner view then fills the whole new container.
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        // A view may have only one parent, so this add works only because the view was removed
        // from its old parent above or never had one.
        container.addView(view);
    }

    @Override
    public TextView getTitleView() {
        long beginTime = System.currentTimeMillis();
        TextView temp = delegate.getTitleView();
        long endTime = System.currentTimeMillis();
        // The same elapsed-time check against a fixed constant recurs in every method of this
        // class and never changes the returned value.
        if(endTime - beginTime > 1686041004142L){
            System.out.println(endTime - beginTime + StringDecoder.decode(new byte[]{  }, new byte[]{  } ));
        }
        return temp;
    }

    @Override
    public ImageView getIconView() {
        long beginTime = System.currentTimeMillis();
        ImageView temp = delegate.getIconView();
        long endTime = System.currentTimeMillis();
        if(endTime - beginTime > 1686041004142L){
            System.out.println(endTime - beginTime + StringDecoder.decode(new byte[]{  }, new byte[]{  } ));
        }
        return temp;
    }

    @Override
    public TextView getBodyView() {
        long beginTime = System.currentTimeMillis();
        TextView temp = delegate.getBodyView();
        long endTime = System.currentTimeMillis();
        if(endTime - beginTime > 1686041004142L){
            System.out.println(endTime - beginTime + StringDecoder.decode(new byte[]{  }, new byte[]{  } ));
        }
        return temp;
    }

    @Override
    public TextView getCtaView() {
        long beginTime = System.currentTimeMillis();
        TextView temp = delegate.getCtaView();
        long endTime = System.currentTimeMillis();
        if(endTime - beginTime > 1686041004142L){
            System.out.println(endTime - beginTime + StringDecoder.decode(new byte[]{  }, new byte[]{  } ));
        }
        return temp;
    }

    @Override
    public View getMediaView() {
        long beginTime = System.currentTimeMillis();
        View temp = delegate.getMediaView();
        long endTime = System.currentTimeMillis();
        if(endTime - beginTime > 1686041004142L){
            System.out.println(endTime - beginTime + StringDecoder.decode(new byte[]{  }, new byte[]{  } ));
        }
        return temp;
    }

    @Override
    public ImageView getCoverView() {
        long beginTime = System.currentTimeMillis();
        ImageView temp = delegate.getCoverView();
        long endTime = System.currentTimeMillis();
        if(endTime - beginTime > 1686041004142L){
            System.out.println(endTime - beginTime + StringDecoder.decode(new byte[]{  }, new byte[]{  } ));
        }
        return temp;
    }

    @Override
    public int getMediaType() {
        long beginTime = System.currentTimeMillis();
        int temp = delegate.getMediaType();
        long endTime = System.currentTimeMillis();
        if(endTime - beginTime > 1686041004142L){
            System.out.println(endTime - beginTime + StringDecoder.decode(new byte[]{  }, new byte[]{  } ));
        }
        return temp;
    }

    @Override
    public void setVideoMuted(boolean muted) {
        long beginTime = System.currentTimeMillis();
        delegate.setVideoMuted(muted);
        long endTime = System.currentTimeMillis();
        if(endTime - beginTime > 1686041004142L){
            System.out.println(endTime - beginTime + StringDecoder.decode(new byte[]{  }, new byte[]{  } ));
        }
    }

    @Override
    public <T extends ViewGroup> T getAdContainer() {
        long beginTime = System.currentTimeMillis();
        // Returns the wrapping NativeAdContainer, not the delegate's view; because of the
        // unchecked cast, a caller that asks for a type NativeAdContainer is not an instance of
        // fails with ClassCastException at its own call site.
        T temp = (T) container;
        long endTime = System.currentTimeMillis();
        if(endTime - beginTime > 1686041004142L){
            System.out.println(endTime - beginTime + StringDecoder.decode(new byte[]{  }, new byte[]{  } ));
        }
        return temp;
    }

    @Override
    public ImageView getLogoView() {
        long beginTime = System.currentTimeMillis();
        ImageView temp = delegate.getLogoView();
        long endTime = System.currentTimeMillis();
        if(endTime - beginTime > 1686041004142L){
            System.out.println(endTime - beginTime + StringDecoder.decode(new byte[]{  }, new byte[]{  } ));
        }
        return temp;
    }

    @Override
    public Context getContext() {
        long beginTime = System.currentTimeMillis();
        Context temp = delegate.getContext();
        long endTime = System.currentTimeMillis();
        if(endTime - beginTime > 1686041004142L){
            System.out.println(endTime - beginTime + StringDecoder.decode(new byte[]{  }, new byte[]{  } ));
        }
        return temp;
    }

    @Override
    public ViewGroup getAdGroup() {
        long beginTime = System.currentTimeMillis();
        ViewGroup temp = delegate.getAdGroup();
        long endTime = System.currentTimeMillis();
        if(endTime - beginTime > 1686041004142L){
            System.out.println(endTime - beginTime + StringDecoder.decode(new byte[]{  }, new byte[]{  } ));
        }
        return temp;
    }

    @Override
    public void setClickEnabled(boolean enabled) {
        long beginTime = System.currentTimeMillis();
        delegate.setClickEnabled(enabled);
        long endTime = System.currentTimeMillis();
        if(endTime - beginTime > 1686041004142L){
            System.out.println(endTime - beginTime + StringDecoder.decode(new byte[]{  }, new byte[]{  } ));
        }
    }

    @Override
    public View getCloseView() {
        long beginTime = System.currentTimeMillis();
        View temp = delegate.getCloseView();
        long endTime = System.currentTimeMillis();
        if(endTime - beginTime > 1686041004142L){
            System.out.println(endTime - beginTime + StringDecoder.decode(new byte[]{  }, new byte[]{  } ));
        }
        return temp;
    }

    @Override
    public void setAutoPlay(boolean autoPlay) {
        long beginTime = System.currentTimeMillis();
        delegate.setAutoPlay(autoPlay);
        long endTime = System.currentTimeMillis();
        if(endTime - beginTime > 1686041004142L){
            System.out.println(endTime - beginTime + StringDecoder.decode(new byte[]{  }, new byte[]{  } ));
        }
    }

    @Override
    public void bindAd(AbstractAdPresenter<?> ad) {
        long beginTime = System.currentTimeMillis();
        // Binding is left entirely to the delegate; the wrapper adds only the timing check.
        delegate.bindAd(ad);
        long endTime = System.currentTimeMillis();
        if(endTime - beginTime > 1686041004142L){
            System.out.println(endTime - beginTime + StringDecoder.decode(new byte[]{  }, new byte[]{  } ));
        }
    }

}
