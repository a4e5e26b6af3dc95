package app.util4;

import android.graphics.Color;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

import app.route.MainRouter;

/**
 * Text link utilities for handling URL links in text views.
 *
 * This class provides methods for converting plain text to clickable links
 * with URL routing integration.
 */
public class TextLinkUtils {

    /**
     * Set text with HTML content and clickable URLs
     *
     * @param textView The TextView to set text on
     * @param htmlText HTML text containing URLs to be converted to links
     */
    public static void setHtmlText(TextView textView, String htmlText) {
        // Defaults: link colour #FF415E, links open as web pages, no underline.
        setHtmlTextWithColor(textView, htmlText, Color.parseColor("#FF415E"), true);
    }

    /**
     * Set HTML text with custom link color
     *
     * @param textView  TextView to set text on
     * @param htmlText  HTML text containing URLs
     * @param linkColor Color for highlighted links
     * @param isWebLink Whether to open links as web pages
     */
    public static void setHtmlTextWithColor(TextView textView, String htmlText, int linkColor, boolean isWebLink) {
        setHtmlTextFull(textView, htmlText, linkColor, isWebLink, false);
    }

    /**
     * Set HTML text with full customization options
     *
     * @param textView      TextView to set text on
     * @param htmlText      HTML text containing URLs
     * @param linkColor     Color for highlighted links
     * @param isWebLink     Whether to open links as web pages
     * @param showUnderline Whether to show underline on links
     */
    public static void setHtmlTextFull(TextView textView, String htmlText,
                                          int linkColor, boolean isWebLink, boolean showUnderline) {
        // A null view or empty text returns without touching the view, so any earlier text stays.
        if (textView == null) {
            return;
        }

        try {
            if (TextUtils.isEmpty(htmlText)) {
                return;
            }

            // Hide the click highlight
            textView.setHighlightColor(textView.getContext().getResources()
                    .getColor(android.R.color.transparent));

            // Parse HTML
            CharSequence parsedText = Html.fromHtml(htmlText);
            SpannableStringBuilder spannableBuilder = new SpannableStringBuilder(parsedText);

            // Find all URL spans
            URLSpan[] urlSpans = spannableBuilder.getSpans(0, parsedText.length(), URLSpan.class);

            // getSpans returned a fresh array, so removing spans inside this loop skips no
            // entries.
            for (URLSpan urlSpan : urlSpans) {
                int start = spannableBuilder.getSpanStart(urlSpan);
                int end = spannableBuilder.getSpanEnd(urlSpan);
                int flags = spannableBuilder.getSpanFlags(urlSpan);

                // Preserve or create color span
                ForegroundColorSpan[] existingColors = spannableBuilder.getSpans(
                        start, end, ForegroundColorSpan.class);
                // A colour already set inside the link by the HTML wins over linkColor. Only the
                // first match is used.
                ForegroundColorSpan colorSpan = (existingColors != null && existingColors.length != 0)
                        ? existingColors[0]
                        : new ForegroundColorSpan(linkColor);

                // Replace with custom clickable span
                spannableBuilder.setSpan(
                        new ClickableLinkSpan(urlSpan.getURL(), colorSpan, isWebLink, showUnderline),
                        start, end, flags);
                // Removing the URLSpan leaves the custom span, placed on the same range with the
                // same flags, as the only click handler.
                spannableBuilder.removeSpan(urlSpan);
            }

            textView.setText(spannableBuilder);
            // Without a link movement method, clickable spans never receive taps.
            textView.setMovementMethod(LinkMovementMethod.getInstance());
        } catch (Exception e) {
            // Silently ignore parsing errors
        }
    }

    /**
     * Custom clickable span for URL handling
     */
    public static class ClickableLinkSpan extends ClickableSpan {
        public final String url;
        public final ForegroundColorSpan colorSpan;
        public final boolean isWebLink;
        public final boolean showUnderline;

        public ClickableLinkSpan(String url, ForegroundColorSpan colorSpan,
                                  boolean isWebLink, boolean showUnderline) {
            this.url = url;
            this.colorSpan = colorSpan;
            this.isWebLink = isWebLink;
            this.showUnderline = showUnderline;
        }

        @Override
        public void onClick(View widget) {
            // isWebLink picks MainRouter.openWeb. Otherwise UrlRouter handles the link.
            if (isWebLink) {
                MainRouter.openWeb(url);
            } else {
                UrlRouter.handleLink(url);
            }
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            // Replaces the default link colour set by super with the chosen span's colour, and the
            // underline with the flag.
            ds.setColor(colorSpan.getForegroundColor());
            ds.setUnderlineText(showUnderline);
        }
    }
}
