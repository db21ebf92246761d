/*
 * Shows one help text chosen by a section number. newInstance stores the section in the fragment
 * arguments, and onCreateView maps it onto the eleven-entry SECTION_TEXTS array, so a recreated
 * page shows the same text.
 */
package helppages;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.calvoza.releam.R;

/**
 * One page of the help screen: the help text of one section (1 to 11) in a scroll view.
 */
public final class HelpFragment extends Fragment {
    public static final String ARG_SECTION = "section";
    private static final int[] SECTION_TEXTS = {R.string.help_text_1, R.string.help_text_2, R.string.help_text_3,
            R.string.help_text_4, R.string.help_text_5, R.string.help_text_6, R.string.help_text_7,
            R.string.help_text_8, R.string.help_text_9, R.string.help_text_10, R.string.help_text_11};

    /** A page for section, kept in the arguments so it survives recreation. */
    public static HelpFragment newInstance(int section) {
        HelpFragment fragment = new HelpFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_SECTION, section);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_help, container, false);
        // A missing argument defaults to section 1.
        int section = requireArguments().getInt(ARG_SECTION, 1);
        TextView text = view.findViewById(R.id.fragment_help_text);
        // Clamps the section to 1..11, then shifts it to a zero-based index: 0 or below shows text
        // 1, 5 reads index 4, and 12 shows text 11.
        text.setText(SECTION_TEXTS[Math.max(1, Math.min(section, SECTION_TEXTS.length)) - 1]);
        return view;
    }
}
