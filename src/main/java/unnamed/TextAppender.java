package unnamed;

import android.widget.TextView;

/**
 * Appends a view's text to a share text. The separators are named by their system property, such
 * as "line.separator".
 */
public class TextAppender {

    public static void appendLine(TextView view, StringBuilder builder, String separatorProperty) {
        builder.append(view.getText());
        builder.append(System.getProperty(separatorProperty));
    }

    public static void appendBlock(TextView view, StringBuilder builder, String separatorProperty, String secondSeparatorProperty) {
        appendLine(view, builder, separatorProperty);
        builder.append(System.getProperty(secondSeparatorProperty));
    }

    public static StringBuilder builderOf(String text) {
        return new StringBuilder(text);
    }
}
