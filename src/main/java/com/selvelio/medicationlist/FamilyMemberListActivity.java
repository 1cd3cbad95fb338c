/*
 * Lists the family members of tbl_family_member by name. In browse mode (5, the default) a tap
 * opens the member in FamilyMemberActivity. In pick modes a tap returns the member to the caller:
 * mode 3 (ComplaintActivity, SupplementActivity, MainActivity) and mode 2 (the sort pickers of
 * SupplementListActivity and VisitListActivity) both get "pkey" and "name_type" 1, and "name" as
 * the Gson form of model.Name. Adding in a pick mode returns the new member the same way.
 */
package com.selvelio.medicationlist;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.gson.Gson;

import constants.ECnst;

import data.Database;

import java.util.ArrayList;
import java.util.Collections;

import listadapters.BPFamilyMemberListArrayAdapter;

import model.FamilyMember;
import model.Name;

public class FamilyMemberListActivity extends AppCompatActivity implements AdapterView.OnItemClickListener {

    private ArrayList<FamilyMember> familyMembers;
    private BPFamilyMemberListArrayAdapter familyAdapter;
    private ListView familyListView;

    // Mode - 5 == browse (default), 3 and 2 == pick or add a family member and return it
    private int mode;

    private void processAddAction() {
        Intent intent = new Intent(getApplicationContext(), FamilyMemberActivity.class);
        if (mode == 5) {
            intent.putExtra("mode", 0);
            startActivity(intent);
        } else {
            // FamilyMemberActivity mode 2 inserts and returns the new key under request 2000.
            intent.putExtra("mode", 2);
            startActivityForResult(intent, 2000);
        }
    }

    private Intent returnFamilyMember(FamilyMember member) {
        Intent intent = new Intent();
        intent.putExtra("pkey", member.getPrimaryKey());
        intent.putExtra("name_type", 1);
        intent.putExtra("name", new Gson().toJson(new Name(member.getFirstName(),
                member.getMiddleName(), member.getLastName())));
        return intent;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == 2000 && resultCode == RESULT_OK) {
            // Return the newly added family member to the caller.
            ArrayList<FamilyMember> added = Database.familyTable.queryFamilyMembers(false,
                    intent.getIntExtra("pkey", ECnst.INVALID_PKEY), null);
            if (added != null && added.size() == 1) {
                setResult(RESULT_OK, returnFamilyMember(added.get(0)));
                finish();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_family_member_list);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setTitle(R.string.title_family_members);

        familyListView = findViewById(R.id.family_member_listview);
        familyListView.setEmptyView(findViewById(R.id.family_member_list_empty));
        familyListView.setOnItemClickListener(this);
        familyMembers = new ArrayList<>();
        familyAdapter = new BPFamilyMemberListArrayAdapter(this, R.layout.row_family_member_list, familyMembers);
        familyListView.setAdapter(familyAdapter);

        mode = getIntent().getIntExtra("mode", 5);
        if (getSupportActionBar() != null) {
            // A picker is left only by choosing or by Back, as in PharmacyListActivity.
            getSupportActionBar().setDisplayHomeAsUpEnabled(mode == 5);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_family_member_list, menu);
        return true;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (mode == 5) {
            Intent intent = new Intent(getApplicationContext(), FamilyMemberActivity.class);
            intent.putExtra("mode", 1);
            intent.putExtra("pkey", familyMembers.get(position).getPrimaryKey());
            startActivity(intent);
        } else {
            setResult(RESULT_OK, returnFamilyMember(familyMembers.get(position)));
            finish();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            case R.id.action_add:
                processAddAction();
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloaded on every resume so adds, edits and deletes show on return.
        familyMembers.clear();
        ArrayList<FamilyMember> members = Database.familyTable.queryFamilyMembers(true, 0, null);
        if (members != null) {
            familyMembers.addAll(members);
            Collections.sort(familyMembers, (a, b) -> a.toString().compareToIgnoreCase(b.toString()));
        }
        familyAdapter.notifyDataSetChanged();
    }
}
