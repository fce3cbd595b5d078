/*
 * Makes clickable text spans, drawn in the app's orange color, that open the privacy agreement
 * screen with one of two pairs of strings. Both span types are inner classes, so they read the
 * context of the factory that made them, both for click handling and for drawing. Create them
 * through a factory instance whose context stays valid while the text is shown.
 */
package app.media;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.quavidex.ceye.common.activity.PrivacyAgreementActivity;
import com.quavidex.ceye.R;

public class PrivacySpanFactory {
    public Context context;

    public class PrivacyPolicySpan extends ClickableSpan {
        public final View.OnClickListener listener = null;

        public PrivacyPolicySpan(View.OnClickListener listener) {
        }

        @Override
        public void onClick(View v) {
            if (this.listener != null) {
                this.listener.onClick(v);
            }
            // Opens the agreement screen with the app_policy and privacy_policy strings, resolved
            // from the factory's context at click time.
            PrivacyAgreementActivity.start(PrivacySpanFactory.this.context, PrivacySpanFactory.this.context.getString(R.string.app_policy), PrivacySpanFactory.this.context.getString(R.string.privacy_policy));
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // Overrides the drawing without calling super, so the link is drawn in orange text
            // with no underline.
            ds.setColor(PrivacySpanFactory.this.context.getResources().getColor(R.color.orange));
        }
    }

    public class PrivacyServiceSpan extends ClickableSpan {
        public final View.OnClickListener listener = null;

        public PrivacyServiceSpan(View.OnClickListener listener) {
        }

        @Override
        public void onClick(View v) {
            if (this.listener != null) {
                this.listener.onClick(v);
            }
            // Same flow as the policy span, but it passes the user_policy and privacy_service
            // strings.
            PrivacyAgreementActivity.start(PrivacySpanFactory.this.context, PrivacySpanFactory.this.context.getString(R.string.user_policy), PrivacySpanFactory.this.context.getString(R.string.privacy_service));
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(PrivacySpanFactory.this.context.getResources().getColor(R.color.orange));
        }
    }

    /**
     * The context is kept and used for every click and redraw of spans made from this factory.
     */
    public PrivacySpanFactory(Context context) {
        this.context = context;
    }
}
