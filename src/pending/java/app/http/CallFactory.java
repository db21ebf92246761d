package app.http;

import app.calls.CallChain;

public interface CallFactory {
    /**
     * Builds the result for one call from the given chain.
     */
    CallResult create(CallChain chain);
}
