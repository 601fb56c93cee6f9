package com.pelvatro.quiz;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;

import com.felinkotek.superenglishspanishbible.R;
import com.pelvatro.TestServer;
import com.pelvatro.activities.phone_number.PhoneNumberRegistrationActivity;
import com.pelvatro.quiz.models.Country;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CountryPickerTest {
    @Rule
    public TestServer server = new TestServer();

    @Test
    public void listsCountriesAndHandsTheChosenOneOn() {
        CountryPicker picker = Robolectric.buildActivity(CountryPicker.class,
                new Intent().putExtra("from", "RegisterationOverview")).setup().get();
        ListView list = picker.findViewById(R.id.country_list);
        TestServer.await(() -> list.getAdapter() != null);
        assertEquals(6, list.getAdapter().getCount());
        assertEquals("Mexico (+52)", list.getAdapter().getItem(1));

        list.performItemClick(null, 1, 1);
        Intent intent = shadowOf(picker).getNextStartedActivity();
        assertEquals(PhoneNumberRegistrationActivity.class.getName(), intent.getComponent().getClassName());
        Country country = intent.getParcelableExtra("country_key");
        assertEquals("mx", country.getUid());
        assertEquals("+52", country.getCallingCode());
    }
}
