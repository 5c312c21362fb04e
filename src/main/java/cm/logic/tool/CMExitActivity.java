package cm.logic.tool;

import cm.lib.tool.CMBaseActivity;

/**
 * Base of the screen shown when the user leaves the app.
 */
public abstract class CMExitActivity extends CMBaseActivity {
}
