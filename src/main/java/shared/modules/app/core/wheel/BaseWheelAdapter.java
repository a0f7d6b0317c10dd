package shared.modules.app.core.wheel;

import android.view.View;
import android.view.ViewGroup;

/**
 * Supplies a wheel's items: how many there are and the view of each, reusing convertView when
 * given.
 */
public abstract class BaseWheelAdapter {
    public abstract int getItemCount();

    public abstract View getItemView(int index, View convertView, ViewGroup parent);
}
