package app.wordedit;

import android.text.Editable;

import androidx.appcompat.widget.f2_2;
import androidx.lifecycle.LifecycleCoroutineScope;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;
import app.collections.ListUtils;
import app.http.CertPinner;
import app.http.ServerAddress;
import app.http.TlsHandshake;
import w8.Checks;
import app.security.ChainCleaner;
import app.util.text.StringUtils;

import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Zero-argument callback whose arguments depend on action. Action 0 cleans the phrase input and
 * starts an n-gram lookup; 1 and any other value return certificate chains.
 */
public final class PhraseFilterTask extends Lambda implements Function0 {
    public final int action;
    public final Object arg1;
    public final Object arg2;
    public final Object arg3;

    public PhraseFilterTask(Object arg1, Object arg2, Object arg3, int action) {
        super(0);
        this.action = action;
        this.arg1 = arg1;
        this.arg2 = arg2;
        this.arg3 = arg3;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int allContained;
        Unit unitValue = Unit.INSTANCE;
        int action = this.action;
        Job job = null;
        boolean unchanged = false;
        Object value3 = this.arg3;
        Object value2 = this.arg2;
        Object value1 = this.arg1;
        switch (action) {
            case 0:
                f2_2 this$0 = (f2_2) value1;
                Editable text = (Editable) value2;
                // Each of the three punctuation marks is handled in turn, before any lines are
                // counted.
                f2_2.a(this$0, text, ',');
                f2_2.a(this$0, text, '.');
                f2_2.a(this$0, text, ';');
                // Keep at most four lines of phrases
                int newlineIndex = StringUtils.indexOf(text, "\n", 0, false, 6);
                // Example: "a\nb\nc\nd\ne" finds its fourth newline before "e" and is cut to
                // "a\nb\nc\nd". Text with three or fewer newlines is left untouched.
                int lineCount = 0;
                while (newlineIndex != -1) {
                    lineCount++;
                    if (lineCount < 4) {
                        newlineIndex = StringUtils.indexOf(text, "\n", newlineIndex + 1, false, 4);
                    } else {
                        text.delete(newlineIndex, text.length());
                        break;
                    }
                }
                NgramChartView chartView = (NgramChartView) value3;
                String phrasesText = String.valueOf(text);
                Job previousJob = chartView.pendingJob;
                if (previousJob != null) {
                    // Any lookup still running is cancelled before the new text is compared, even
                    // when the phrases turn out unchanged.
                    previousJob.cancel(null);
                }
                ArrayList newPhrases = NgramChartView.splitPhrases(phrasesText);
                List currentPhrases = chartView.phrases;
                // Order-insensitive match: the counts are equal and every new phrase is already
                // present. Two empty lists count as unchanged, so emptying an already empty input
                // starts no lookup.
                if (newPhrases.size() == currentPhrases.size()) {
                    if (newPhrases.isEmpty()) {
                        allContained = 1;
                    } else {
                        allContained = 1;
                        Iterator it2 = newPhrases.iterator();
                        while (it2.hasNext()) {
                            if (!currentPhrases.contains((String) it2.next())) {
                                allContained = 0;
                                break;
                            }
                        }
                    }
                    if (allContained != 0) {
                        unchanged = true;
                    }
                }
                if (!unchanged) {
                    LifecycleCoroutineScope scope = chartView.lifecycleScope;
                    if (scope != null) {
                        // Without a lifecycle scope no job starts, and pendingJob becomes null.
                        job = BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new NgramLookupJob(chartView, phrasesText, null));
                    }
                    chartView.pendingJob = job;
                }
                return unitValue;
            case 1:
                return collectCertificates();
            default:
                return collectCertificates();
        }
    }

    public final List collectCertificates() {
        switch (this.action) {
            case 1:
                CertPinner certPinner = (CertPinner) this.arg1;
                ChainCleaner chainCleaner = certPinner.chainCleaner;
                // Uses the cleaned chain when a cleaner exists and returns non-null; otherwise the
                // chain is used as given.
                List cleaned = chainCleaner == null ? null : chainCleaner.clean((String) this.arg3, (List) this.arg2);
                if (cleaned == null) {
                    cleaned = (List) this.arg2;
                }
                Iterable iterable = (Iterable) cleaned;
                ArrayList arrayList = new ArrayList(ListUtils.sizeHint(iterable));
                for (Certificate certificate : (Iterable<Certificate>) iterable) {
                    // Every entry must be an X509Certificate, or this cast throws.
                    arrayList.add((X509Certificate) certificate);
                }
                return arrayList;
            default:
                CertPinner certPinner2 = (CertPinner) this.arg1;
                ChainCleaner chainCleaner2 = certPinner2.chainCleaner;
                // This path requires a chain cleaner, which cleans the handshake's peer
                // certificates for the server's host.
                Checks.checkNotNull(chainCleaner2);
                List peerCertificates = ((TlsHandshake) this.arg2).peerCertificates();
                return chainCleaner2.clean(((ServerAddress) this.arg3).url.host, peerCertificates);
        }
    }
}
