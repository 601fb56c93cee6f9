/*
 * Fetches the country list once in onCreate on an IO thread and fills the list on the main thread.
 * A tap starts PhoneNumberRegistrationActivity with the tapped Country and closes this screen. The
 * countries field is shared by the fetch callback and the click listener. List position i maps to
 * countries.get(i) because the adapter is filled in list order. If the request fails, only a toast
 * appears and the list stays empty.
 */
package com.pelvatro.quiz;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.felinkotek.superenglishspanishbible.R;
import com.pelvatro.activities.phone_number.PhoneNumberRegistrationActivity;
import com.pelvatro.quiz.models.Country;

import java.util.List;

import app.helpers.AppDataHelper;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Lists the server's countries with their calling codes; the chosen one is handed on to the phone
 * number screen.
 */
public class CountryPicker extends AppCompatActivity {

    public ListView countryList;
    public List<Country> countries;
    /**
     * Held so onDestroy can cancel the request; otherwise a late response would touch a finished
     * activity.
     */
    public Disposable disposable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.country_picker);
        countryList = findViewById(R.id.country_list);
        countryList.setOnItemClickListener((parent, view, position, id) -> {
            Intent intent = new Intent(this, PhoneNumberRegistrationActivity.class);
            // Country is Parcelable, so it crosses to the next screen intact under country_key.
            intent.putExtra("country_key", countries.get(position));
            startActivity(intent);
            // Finishing here means that pressing back on the phone screen does not return to the
            // picker.
            finish();
        });
        disposable = AppDataHelper.getApi(this).getCountries("users@getCountries")
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    countries = response.getData();
                    ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
                    for (Country country : countries) {
                        // For example, a country named Spain with calling code +34 is listed as
                        // "Spain (+34)".
                        adapter.add(country.getName() + " (" + country.getCallingCode() + ")");
                    }
                    countryList.setAdapter(adapter);
                }, error -> AppDataHelper.showToast(this, getString(R.string.make_sure_you_have_internet)));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        disposable.dispose();
    }
}
