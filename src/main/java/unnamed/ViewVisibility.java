/*
 * Null-tolerant helpers that show a view, hide it, or detach it from its parent. A null view makes
 * each one a no-op.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import com.syvetor.vipgift.StringDecoder;

public class ViewVisibility {
    /**
     * 显示View
     */
    public static void show(View view) {
        long time = System.currentTimeMillis();
        if (view == null) {
            long time2 = System.currentTimeMillis() - time;
            if (time2 > 1686041002125L) {
                System.out.println(time2 + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return;
        }
        // A view that is already visible is left untouched.
        if (view.getVisibility() != View.VISIBLE) {
            view.setVisibility(View.VISIBLE);
        }
        long time2 = System.currentTimeMillis() - time;
        if (time2 > 1686041002125L) {
            System.out.println(time2 + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * 隐藏View
     */
    public static void hide(View view) {
        long time = System.currentTimeMillis();
        if (view == null) {
            long time2 = System.currentTimeMillis() - time;
            if (time2 > 1686041002125L) {
                System.out.println(time2 + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return;
        }
        if (view.getVisibility() != View.GONE) {
            // Hides with GONE rather than INVISIBLE, so the view also gives up its layout space.
            view.setVisibility(View.GONE);
        }
        long time2 = System.currentTimeMillis() - time;
        if (time2 > 1686041002125L) {
            System.out.println(time2 + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * 移除view，从父view中
     */
    public static void removeFromParent(View view) {
        long time = System.currentTimeMillis();
        // A view with no parent is already detached, so nothing is done.
        if (view == null || view.getParent() == null) {
            long time2 = System.currentTimeMillis() - time;
            if (time2 > 1686041002125L) {
                System.out.println(time2 + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return;
        }
        // The cast assumes the parent is a ViewGroup. A window's root view has a non-ViewGroup
        // parent, so passing it would throw ClassCastException.
        ViewGroup parent = (ViewGroup) view.getParent();
        parent.removeView(view);
        long time2 = System.currentTimeMillis() - time;
        if (time2 > 1686041002125L) {
            System.out.println(time2 + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
}
