/*
 * Shows a grid of medical specialties as tappable layouts; tapping one opens an alert dialog with
 * that specialty's title and description from string resources. Choosing the search button stores
 * the specialty's _S string through Doctors.setType, sets MenuActivity.isSearchMenuOpen, retitles
 * the activity and swaps a SearchFragment into the main_fragment container. The fragment must be
 * hosted by a MenuActivity, and the static context field must be set before any tile is tapped,
 * because every dialog is built from it.
 */
package com.obdalio.doctors;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.special.ResideMenu.ResideMenu;

public class HomeFragment extends Fragment {

	/**
	 * This field is static and is never assigned in this class, yet show() builds every dialog
	 * from it. The code that creates this fragment has to fill it in first, just as show() does
	 * for SearchFragment.context.
	 */
	public static Context context;
	AlertDialog.Builder imageDialog;
	private View parentView;
	AlertDialog dialog;
	/**
	 * Taken from the hosting MenuActivity in setUpViews; nothing else in this class reads it.
	 */
	ResideMenu resideMenu;
	// Relativelayout
	RelativeLayout rel_allergist, rel_audiologist, rel_cardiologist, rel_dentist, rel_dermatologist, rel_endocrinologist, rel_ent_doctors, rel_gastroenterologist, rel_gynecologist, rel_hematologist;
	/**
	 * These declarations hold one RelativeLayout per specialty tile. Each is found in the home
	 * layout and given its own click listener in setUpViews.
	 */
	RelativeLayout rel_herpetologist, rel_immunologist, rel_nefrologist, rel_neonatologist, rel_neurologist, rel_oncologist, rel_opthalmist, rel_orthopedic, rel_pulmonologist, rel_pediatrician;
	RelativeLayout rel_perinatologist, rel_pethologist, rel_psychologist, rel_physoitherapist, rel_plastic_sergon, rel_podiatrist, rel_radiologist, rel_urologist;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself; passing true would attach it twice.
		parentView = inflater.inflate(R.layout.home, container, false);
		// setUpViews reads parentView, so it has to run after the inflate above.
		setUpViews();
		return parentView;
	}

	private void setUpViews() {
		// The cast throws ClassCastException if any other kind of activity hosts this fragment.
		MenuActivity parentActivity = (MenuActivity) getActivity();
		resideMenu = parentActivity.getResideMenu();

		// Each id must exist in R.layout.home. A missing id leaves its field null, and the
		// matching setOnClickListener call below then throws, aborting setUpViews.
		rel_allergist = (RelativeLayout) parentView.findViewById(R.id.rel_allergist);
		rel_audiologist = (RelativeLayout) parentView.findViewById(R.id.rel_audiologist);
		rel_cardiologist = (RelativeLayout) parentView.findViewById(R.id.rel_cardiologist);
		rel_dentist = (RelativeLayout) parentView.findViewById(R.id.rel_dentist);
		rel_dermatologist = (RelativeLayout) parentView.findViewById(R.id.rel_dermatologist);
		rel_endocrinologist = (RelativeLayout) parentView.findViewById(R.id.rel_endocrinologist);
		rel_ent_doctors = (RelativeLayout) parentView.findViewById(R.id.rel_ent_doctors);
		rel_gastroenterologist = (RelativeLayout) parentView.findViewById(R.id.rel_gastroenterologist);
		rel_gynecologist = (RelativeLayout) parentView.findViewById(R.id.rel_gynecologist);
		rel_hematologist = (RelativeLayout) parentView.findViewById(R.id.rel_hematologist);
		rel_herpetologist = (RelativeLayout) parentView.findViewById(R.id.rel_herpetologist);
		rel_immunologist = (RelativeLayout) parentView.findViewById(R.id.rel_immunologist);
		rel_nefrologist = (RelativeLayout) parentView.findViewById(R.id.rel_nefrologist);
		rel_neonatologist = (RelativeLayout) parentView.findViewById(R.id.rel_neonatologist);
		rel_neurologist = (RelativeLayout) parentView.findViewById(R.id.rel_neurologist);
		rel_oncologist = (RelativeLayout) parentView.findViewById(R.id.rel_oncologist);
		rel_opthalmist = (RelativeLayout) parentView.findViewById(R.id.rel_opthalmist);
		rel_orthopedic = (RelativeLayout) parentView.findViewById(R.id.rel_orthopedic);
		rel_pulmonologist = (RelativeLayout) parentView.findViewById(R.id.rel_pulmonologist);
		rel_pediatrician = (RelativeLayout) parentView.findViewById(R.id.rel_pediatrician);
		rel_perinatologist = (RelativeLayout) parentView.findViewById(R.id.rel_perinatologist);
		rel_pethologist = (RelativeLayout) parentView.findViewById(R.id.rel_pethologist);
		rel_psychologist = (RelativeLayout) parentView.findViewById(R.id.rel_psychologist);
		rel_physoitherapist = (RelativeLayout) parentView.findViewById(R.id.rel_physoitherapist);
		rel_plastic_sergon = (RelativeLayout) parentView.findViewById(R.id.rel_plastic_sergon);
		rel_podiatrist = (RelativeLayout) parentView.findViewById(R.id.rel_podiatrist);
		rel_radiologist = (RelativeLayout) parentView.findViewById(R.id.rel_radiologist);
		rel_urologist = (RelativeLayout) parentView.findViewById(R.id.rel_urologist);

		// allergist
		rel_allergist.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Each listener passes three string resources that share a base name: the plain
				// one as the dialog title, the _S one as the value saved for search, and the _d
				// one as the dialog text. getResources() runs at click time and throws if the
				// fragment is no longer attached.
				show(getResources().getString(R.string.allergist), getResources().getString(R.string.allergist_S), getResources().getString(R.string.allergist_d));
			}
		});
		rel_audiologist.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				show(getResources().getString(R.string.audiologist), getResources().getString(R.string.audiologist_S), getResources().getString(R.string.audiologist_d));
			}
		});
		rel_cardiologist.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The blank line inside this listener has no effect; it behaves like the others.
				show(getResources().getString(R.string.cardiologist), getResources().getString(R.string.cardiologist_S), getResources().getString(R.string.cardiologist_d));

			}
		});
		rel_dentist.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				show(getResources().getString(R.string.dentist), getResources().getString(R.string.dentist_S), getResources().getString(R.string.dentist_d));
			}
		});
		rel_dermatologist.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				show(getResources().getString(R.string.dermatologist), getResources().getString(R.string.dermatologist_S), getResources().getString(R.string.dermatologist_d));
			}
		});
		rel_endocrinologist.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				show(getResources().getString(R.string.endocrinologist), getResources().getString(R.string.endocrinologist_S), getResources().getString(R.string.endocrinologist_d));
			}
		});
		rel_ent_doctors.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The ent_doctors keys keep the underscore of the field name, so the resource
				// names have to match that exact spelling.
				show(getResources().getString(R.string.ent_doctors), getResources().getString(R.string.ent_doctors_S), getResources().getString(R.string.ent_doctors_d));
			}
		});
		rel_gastroenterologist.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				show(getResources().getString(R.string.gastroenterologist), getResources().getString(R.string.gastroenterologist_S), getResources().getString(R.string.gastroenterologist_d));
			}
		});
		rel_gynecologist.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				show(getResources().getString(R.string.gynecologist), getResources().getString(R.string.gynecologist_S), getResources().getString(R.string.gynecologist_d));
			}
		});
		rel_hematologist.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				show(getResources().getString(R.string.hematologist), getResources().getString(R.string.hematologist_S), getResources().getString(R.string.hematologist_d));
			}
		});
		rel_herpetologist.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// These resource keys start with a capital H, unlike every other key in this
				// class, so a lowercase rename would break the lookup.
				show(getResources().getString(R.string.Herpetologist), getResources().getString(R.string.Herpetologist_S), getResources().getString(R.string.Herpetologist_d));
			}
		});
		rel_immunologist.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				show(getResources().getString(R.string.immunologist), getResources().getString(R.string.immunologist_S), getResources().getString(R.string.immunologist_d));
			}
		});
		rel_nefrologist.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The field is spelled nefrologist, but it reads the nephrologist resources.
				show(getResources().getString(R.string.nephrologist), getResources().getString(R.string.nephrologist_S), getResources().getString(R.string.nephrologist_d));
			}
		});
		rel_neonatologist.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				show(getResources().getString(R.string.neonatologist), getResources().getString(R.string.neonatologist_S), getResources().getString(R.string.neonatologist_d));
			}
		});
		rel_neurologist.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				show(getResources().getString(R.string.neurologist), getResources().getString(R.string.neurologist_S), getResources().getString(R.string.neurologist_d));
			}
		});
		rel_oncologist.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				show(getResources().getString(R.string.oncologist), getResources().getString(R.string.oncologist_S), getResources().getString(R.string.oncologist_d));
			}
		});
		rel_opthalmist.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The field name and the resource keys both use the spelling opthalmist, so
				// renaming one means renaming the others.
				show(getResources().getString(R.string.opthalmist), getResources().getString(R.string.opthalmist_S), getResources().getString(R.string.opthalmist_d));
			}
		});
		rel_orthopedic.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The orthopedic keys name the field rather than a person, and they are used
				// exactly as written.
				show(getResources().getString(R.string.orthopedic), getResources().getString(R.string.orthopedic_S), getResources().getString(R.string.orthopedic_d));
			}
		});
		rel_pulmonologist.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				show(getResources().getString(R.string.pulmonologist), getResources().getString(R.string.pulmonologist_S), getResources().getString(R.string.pulmonologist_d));
			}
		});
		rel_pediatrician.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				show(getResources().getString(R.string.pediatrician), getResources().getString(R.string.pediatrician_S), getResources().getString(R.string.pediatrician_d));
			}
		});
		rel_perinatologist.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				show(getResources().getString(R.string.perinatologist), getResources().getString(R.string.perinatologist_S), getResources().getString(R.string.perinatologist_d));
			}
		});
		rel_pethologist.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The field is spelled pethologist, but it reads the pathologist resources.
				show(getResources().getString(R.string.pathologist), getResources().getString(R.string.pathologist_S), getResources().getString(R.string.pathologist_d));
			}
		});
		rel_psychologist.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				show(getResources().getString(R.string.psychologist), getResources().getString(R.string.psychologist_S), getResources().getString(R.string.psychologist_d));
			}
		});
		rel_physoitherapist.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The layout id, field and resource keys all use the spelling physoitherapist, so
				// any rename has to cover all three.
				show(getResources().getString(R.string.physoitherapist), getResources().getString(R.string.physoitherapist_S), getResources().getString(R.string.physoitherapist_d));
			}
		});
		rel_plastic_sergon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The field is spelled plastic_sergon, but it reads the plastic_surgeon resources.
				show(getResources().getString(R.string.plastic_surgeon), getResources().getString(R.string.plastic_surgeon_S), getResources().getString(R.string.plastic_surgeon_d));
			}
		});
		rel_podiatrist.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				show(getResources().getString(R.string.podiatrist), getResources().getString(R.string.podiatrist_S), getResources().getString(R.string.podiatrist_d));
			}
		});
		rel_radiologist.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				show(getResources().getString(R.string.radiologist), getResources().getString(R.string.radiologist_S), getResources().getString(R.string.radiologist_d));
			}
		});
		rel_urologist.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// This is the last of the 28 tiles; a new specialty needs a field, an id in
				// R.layout.home, three string resources and a listener like this one.
				show(getResources().getString(R.string.urologist), getResources().getString(R.string.urologist_S), getResources().getString(R.string.urologist_d));
			}
		});
	}

	/**
	 * Builds and shows a two-button dialog. title and description are only displayed, while
	 * EngTitle is final because the search button's listener captures it and later hands it to
	 * Doctors.setType.
	 */
	protected void show(String title, final String EngTitle, String description) {

		// The dialog uses the static context and the MyAlertDialogStyle theme rather than
		// getActivity().
		AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.MyAlertDialogStyle);
		builder.setTitle(title);
		builder.setMessage(description);
		builder.setPositiveButton(getResources().getString(R.string.search), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				Log.e("Done", "Clicked");
				// Both global writes happen before the transaction below, so they are already in
				// place when SearchFragment replaces this fragment.
				MenuActivity.isSearchMenuOpen = true;
				Doctors.setType(EngTitle);

				// The lookup goes through the activity, so the title view can sit outside this
				// fragment's own layout; a missing id would leave it null and the next line would
				// throw.
				TextView title = (TextView) getActivity().findViewById(R.id.title);
				title.setText(getResources().getString(R.string.search));
				// Passes the static context on to the new fragment through that fragment's own
				// static field.
				SearchFragment.context = context;
				// replace removes this HomeFragment from main_fragment. With no addToBackStack
				// call, the transaction is not recorded for popping back to this fragment.
				getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.main_fragment, new SearchFragment(), "fragment").setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE).commit();

			}
		});
		builder.setNegativeButton(getResources().getString(R.string.back), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// The back button only closes the dialog, leaving the grid and the global state
				// unchanged.
				dialog.dismiss();
			}
		});
		// builder.show() creates and displays the dialog in one step.
		builder.show();
	}
}
