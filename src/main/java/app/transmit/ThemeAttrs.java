/*
 * Holds two styleable attribute arrays, ControlButtonsUI and TransmitDataDashboard, for reading
 * theme attributes.
 */
package app.transmit;

import com.dalnovio.nctrans.R;

public abstract class ThemeAttrs {
    public static final int[] spinnerAttrs = R.styleable.ControlButtonsUI;
    public static final int[] themeAttrs = R.styleable.TransmitDataDashboard;
}
