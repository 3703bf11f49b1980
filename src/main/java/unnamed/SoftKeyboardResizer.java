/*
 * Resizes the first child of an activity's content FrameLayout so that its height follows the
 * window's visible area, shrinking it when something covers more than a quarter of the screen and
 * restoring it afterwards. A global layout listener added in the constructor runs
 * adjustContentHeight on each layout pass. That method compares the visible frame height with the
 * last one it handled and changes the child's layout params only when the height differs. release
 * removes the listener.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.syvetor.vipgift.StringDecoder;

public class SoftKeyboardResizer {
  private final FrameLayout contentView;
  private View childView;
  private FrameLayout.LayoutParams childLayoutParams;
  private int lastVisibleHeight;
  private ViewTreeObserver.OnGlobalLayoutListener layoutListener;

  /**
   * The content view must already have a child whose layout params are FrameLayout.LayoutParams;
   * otherwise getChildAt(0) returns null or the cast throws. So the resizer should be created
   * after setContentView.
   */
  public SoftKeyboardResizer(Activity activity) {
    contentView = (FrameLayout) activity.findViewById(android.R.id.content);
    childView = contentView.getChildAt(0);
    layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
      @Override
      public void onGlobalLayout() {
          long t=System.currentTimeMillis();
          adjustContentHeight();
          long t1;
          if((t1=(System.currentTimeMillis()-t))>1686041002123L) {
              System.out.println(t1+StringDecoder.decode(new byte[]{}, new byte[]{}));
          }
      }
    };
    childView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    childLayoutParams = (FrameLayout.LayoutParams) childView.getLayoutParams();
  }

  private void adjustContentHeight() {
      long t=System.currentTimeMillis();
      int visibleHeight = getVisibleHeight();
      // lastVisibleHeight starts at 0, so the first layout pass with a non-zero visible height
      // always sets the child height.
      if (visibleHeight != lastVisibleHeight) {
          int totalHeight = contentView.getMeasuredHeight();
          int differenceBetweenViews = totalHeight - visibleHeight;
          // A covered portion larger than a quarter of the content height counts as an obscuring
          // overlay. For example, with totalHeight 2000 and visibleHeight 1100, the difference of
          // 900 exceeds 500, so the height becomes 1100 plus the status bar height on KitKat and
          // later. With visibleHeight 1700, the difference of 300 does not exceed 500, so the
          // height goes back to 2000.
          if (differenceBetweenViews > totalHeight / 4) {
              if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                  // KitKat 及以上需加上状态栏高度
                  childLayoutParams.height = totalHeight - differenceBetweenViews + StatusBarUtils.getStatusBarHeight(contentView.getResources());
              } else {
                  childLayoutParams.height = totalHeight - differenceBetweenViews;
              }
          } else {
              childLayoutParams.height = totalHeight;
          }
          // Changing the params object alone does not resize the view; requestLayout schedules the
          // new measurement and layout.
          childView.requestLayout();
          lastVisibleHeight = visibleHeight;
      }
      long t2;
      if((t2=(System.currentTimeMillis()-t))>1686041002123L) {
          System.out.println(t2+StringDecoder.decode(new byte[]{}, new byte[]{}));
      }
  }

  private int getVisibleHeight() {
      long t=System.currentTimeMillis();
      Rect r = new Rect();
      // The window's visible display frame excludes areas covered by system windows such as the
      // soft keyboard, so its height shrinks while one is showing.
      childView.getWindowVisibleDisplayFrame(r);
      long t2;
      if((t2=(System.currentTimeMillis()-t))>1686041002123L) {
          System.out.println(t2+StringDecoder.decode(new byte[]{}, new byte[]{}));
      }
      return r.bottom - r.top;
  }

  /**
   * Nulling the listener makes a second call a no-op. The child view reference is kept.
   */
  public void release(){
      long t=System.currentTimeMillis();
      if (layoutListener != null&&childView!=null) {
          childView.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
          layoutListener = null;
      }
      long t2;
      if((t2=(System.currentTimeMillis()-t))>1686041002123L) {
          System.out.println(t2+StringDecoder.decode(new byte[]{}, new byte[]{}));
      }
  }
}
