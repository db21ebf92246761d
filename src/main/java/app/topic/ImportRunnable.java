/*
 * A no-argument callback whose mode picks what it does when invoked. Modes 0 to 3 run a side
 * effect through runStep and return Unit, mode 4 returns the stored target unchanged, and mode 5
 * or higher returns a certificate list through fetchCertificates. The target's type has to match
 * the mode, because each branch casts it directly.
 */
package app.topic;

import android.view.View;
import android.widget.TextView;

import w8.Checks;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import okhttp3.Connection;
import okhttp3.Handshake;
import app.wordedit.NgramChartView;

import com.calvoza.releam.R;
import com.calvoza.releam.ui.datashare.in.TopicsImportActivity;
import com.calvoza.releam.ui.util.CollapseLinearLayoutManager;
import com.calvoza.releam.ui.words.practicing.PracticingFrame;

import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import javax.net.ssl.SSLPeerUnverifiedException;

/**
 * Extends Lambda with arity 0, so it can be passed where a Function0 is expected.
 */
public final class ImportRunnable extends Lambda implements Function0 {
    public final int mode;
    public final Object target;

    public ImportRunnable(Object obj, int i) {
        super(0);
        this.mode = i;
        this.target = obj;
    }

    @Override
    public final Object invoke() {
        Unit unitValue = Unit.INSTANCE;
        switch (this.mode) {
            case 0:
                runStep();
                return unitValue;
            case 1:
                runStep();
                return unitValue;
            case 2:
                runStep();
                return unitValue;
            case 3:
                runStep();
                return unitValue;
            case 4:
                return this.target;
            case 5:
                return fetchCertificates();
            default:
                return fetchCertificates();
        }
    }

    /**
     * Returns a list of X509 certificates. Mode 5 calls the stored supplier, and every other mode
     * reads them from the stored connection's handshake.
     */
    public final List fetchCertificates() {
        int i = this.mode;
        Object obj = this.target;
        switch (i) {
            case 5:
                try {
                    // lets the checked exception thrown by the callback be caught here
                    if (false) {
                        throw (SSLPeerUnverifiedException) null;
                    }
                    // The supplier's own result is returned as it is; only an
                    // SSLPeerUnverifiedException is turned into an empty list, and any other
                    // exception reaches the caller.
                    return (List) ((Function0) obj).invoke();
                } catch (SSLPeerUnverifiedException unused) {
                    return CollectionsKt.emptyList();
                }
            default:
                Handshake handshake = ((Connection) obj).handshake();
                // A connection with no handshake fails this check, so callers must pass one that
                // has a completed TLS handshake.
                Checks.checkNotNull(handshake);
                Iterable iterable = (Iterable) handshake.peerCertificates();
                // The list is presized to the number of peer certificates, and the certificates
                // are cast one by one in handshake order.
                ArrayList certificates = new ArrayList(CollectionsKt.collectionSizeOrDefault(iterable, 10));
                Iterator it = iterable.iterator();
                while (it.hasNext()) {
                    certificates.add((X509Certificate) it.next());
                }
                return certificates;
        }
    }

    /**
     * Runs the side effect for modes 0 to 3. When reached through invoke, the default branch is
     * taken only by mode 3.
     */
    public final void runStep() {
        int i = this.mode;
        Object obj = this.target;
        switch (i) {
            case 0:
                ((TopicsImportActivity) obj).finish();
                return;
            case 1:
                ((CollapseLinearLayoutManager) obj).getAppBarBehavior().cancelled = true;
                return;
            case 2:
                NgramChartView ngramChartView = (NgramChartView) obj;
                // The chart shows the error only when it already had phrases; with none, it is
                // just reset and the spinner hidden.
                boolean z = !((Collection) ngramChartView.phrases).isEmpty();
                View view = ngramChartView.progressBar;
                if (z) {
                    ngramChartView.resetChart();
                    StringBuilder sb = new StringBuilder();
                    // The message is two string resources joined by a newline.
                    sb.append(ngramChartView.getContext().getString(R.string.something_goes_wrong));
                    sb.append('\n');
                    sb.append(ngramChartView.getContext().getString(R.string.copy_dialog_no_connection_question));
                    TextView textView = ngramChartView.chartErrorText;
                    textView.setText(sb);
                    // Uses the View constants 0, 8 and 4, which are VISIBLE, GONE and INVISIBLE:
                    // the error text is shown, the progress bar is removed from the layout, and
                    // the chart keeps its space while hidden.
                    textView.setVisibility(0);
                    view.setVisibility(8);
                    ngramChartView.chart.setVisibility(4);
                    return;
                }
                ngramChartView.resetChart();
                view.setVisibility(8);
                return;
            default:
                ((PracticingFrame) obj).flingCardAway(1.0f, 500L);
                return;
        }
    }
}
