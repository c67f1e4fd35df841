// Stand-in for the "passcodeview" keypad library, which no package registry serves.
// Written here from what SecretPassCodeActivity uses: a 4-digit PIN keypad with a row of dots,
// keys 0-9 and a delete key, and a listener told the text typed so far after each key.
package in.arjsna.passcodeview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class PassCodeView extends LinearLayout {

    /** Told the text typed so far after every key press. */
    public interface TextChangeListener {
        void onTextChanged(String text);
    }

    private static final int LENGTH = 4;
    private static final String DELETE = "DEL";
    private static final int ROW_COLOR = Color.WHITE;
    private static final int ERROR_COLOR = 0xFFFF5252;
    private static final int KEY_BACKGROUND = 0xB3212121;

    private final StringBuilder text = new StringBuilder();
    private final List<Button> keys = new ArrayList<>();
    private TextView row;
    private TextChangeListener listener;
    private boolean error;

    public PassCodeView(Context context) {
        super(context);
        build();
    }

    public PassCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        build();
    }

    public void setOnTextChangeListener(TextChangeListener listener) {
        this.listener = listener;
    }

    /** Clears the typed text. */
    public void reset() {
        text.setLength(0);
        updateRow();
    }

    /** Shows the error state (the row turns red) until the next key press, which starts anew. */
    public void setError(boolean error) {
        this.error = error;
        if (error) {
            text.setLength(0);
        }
        updateRow();
    }

    public void setKeyTextColor(int color) {
        for (Button key : keys) {
            key.setTextColor(color);
        }
    }

    public void setTypeFace(Typeface typeface) {
        for (Button key : keys) {
            key.setTypeface(typeface);
        }
    }

    private void build() {
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);

        row = new TextView(getContext());
        row.setGravity(Gravity.CENTER);
        row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28);
        row.setPadding(0, dp(8), 0, dp(8));
        row.setBackground(rounded(KEY_BACKGROUND));
        LayoutParams rowParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        rowParams.setMargins(dp(4), dp(4), dp(4), dp(12));
        addView(row, rowParams);

        String[][] layout = {
                {"1", "2", "3"},
                {"4", "5", "6"},
                {"7", "8", "9"},
                {null, "0", DELETE},
        };
        for (String[] labels : layout) {
            LinearLayout keyRow = new LinearLayout(getContext());
            keyRow.setOrientation(HORIZONTAL);
            for (String label : labels) {
                LayoutParams params = new LayoutParams(0, dp(56), 1f);
                params.setMargins(dp(4), dp(4), dp(4), dp(4));
                keyRow.addView(label == null ? new View(getContext()) : key(label), params);
            }
            addView(keyRow, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        updateRow();
    }

    private Button key(final String label) {
        Button key = new Button(getContext());
        key.setText(label);
        key.setAllCaps(false);
        key.setTextColor(Color.WHITE);
        key.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
        key.setMinWidth(0);
        key.setMinimumWidth(0);
        key.setBackground(rounded(KEY_BACKGROUND));
        if (DELETE.equals(label)) {
            key.setContentDescription("Delete");
        }
        key.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                onKey(label);
            }
        });
        keys.add(key);
        return key;
    }

    private void onKey(String label) {
        error = false;
        if (DELETE.equals(label)) {
            if (text.length() > 0) {
                text.setLength(text.length() - 1);
            }
        } else if (text.length() < LENGTH) {
            text.append(label);
        }
        updateRow();
        if (listener != null) {
            listener.onTextChanged(text.toString());
        }
    }

    /** Shows one filled dot per typed digit and a hollow one per digit still to type. */
    private void updateRow() {
        StringBuilder dots = new StringBuilder();
        for (int i = 0; i < LENGTH; i++) {
            if (i > 0) {
                dots.append(' ');
            }
            dots.append(i < text.length() ? '\u25CF' : '\u25CB');
        }
        row.setText(dots);
        row.setTextColor(error ? ERROR_COLOR : ROW_COLOR);
    }

    private GradientDrawable rounded(int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setCornerRadius(dp(8));
        return drawable;
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }
}
