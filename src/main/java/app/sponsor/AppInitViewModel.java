package app.sponsor;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;

import com.priberex.everyday.utilities.AppState;

public class AppInitViewModel extends AndroidViewModel {

    public AppInitViewModel(Application application) {
        super(application);
        // Runs AppState.getInstance with the application each time this view model is constructed.
        AppState.getInstance(application);
    }
}
