package app.ads2;

import android.content.Context;

import java.util.List;

/** The code's name for ConfigTemplatesTask (fetches the config templates of the given md5s). */
public class TemplateFetcher extends ConfigTemplatesTask {
    public TemplateFetcher(Context context, List md5s) {
        super(context, md5s);
    }
}
