/*
 * An empty Fragment subclass that the library's fragments can extend.
 */
package cm.lib.tool;

import androidx.fragment.app.Fragment;

public class CMBaseFragment extends Fragment {

}
