package app.listeners.quotes;

import io.reactivex.functions.Consumer;

public final class QuotationAdErrorIgnorer implements Consumer {

    public static final QuotationAdErrorIgnorer INSTANCE = new QuotationAdErrorIgnorer();

    @Override
    public final void accept(Object o) {
    }
}
