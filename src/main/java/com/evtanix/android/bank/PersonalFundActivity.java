/*
 * Personal-centre screen that copies the "code" and "name" string extras into public fields and
 * then shows PersonalHomeFragment in the content container. On pause it reports a fixed event id
 * to EventTracker, together with a JSON object that carries the fund code under "uri" whenever one
 * was passed.
 */
package com.evtanix.android.bank;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.sdk.agent.EventTracker;
import com.evtanix.android.bank.fragement.PersonalHomeFragment;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个人中心
 * 
 */
public class PersonalFundActivity extends BaseActivity {
    
    /**
     * Filled before the fragment is added; it stays null when the launching intent has no "code"
     * extra.
     */
    public String fundCode = null; // 个人中心跳转传递的基金代码
    public String fundName = null; // 个人中心跳转传递的基金名称
    public boolean ready = false;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.personal_activity);
        
        // 获取从个人中心跳转传递的附加参数
        Intent intent = getIntent();
        fundCode = intent.getStringExtra("code");
        fundName = intent.getStringExtra("name");

        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.content, new PersonalHomeFragment());
        fragmentTransaction.commit();
    }
    
    @Override
   	protected void onPause() {
   		super.onPause();
   		String event = "1016";
   		if (!"".equals(event)) {
   			try {
   				JSONObject jsonObject = new JSONObject();
   				// Without a code the object is sent empty, as {}, rather than holding a null
   				// "uri".
   				if (fundCode != null) {
   					jsonObject.put("uri", fundCode);
   				}
   				// The report is sent only if building the JSON succeeds; a JSONException skips the
   				// report for this pause.
   				EventTracker.onPause(this, event, jsonObject);
   			} catch (JSONException ex) {
   			}
   		}
   	}
   	
   	@Override
   	protected void onResume() {
   		super.onResume();
   		EventTracker.onResume(this);
   	}
}
