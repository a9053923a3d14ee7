/*
 * Builds its layout in code and wires each button to an EverSDK call. It forwards every lifecycle
 * step to the SDK and registers itself as user, system and payment listener before initSDK runs.
 * Each listener callback only appends a line to screen, except a successful exit, which also
 * closes the activity.
 */
package com.weibo.game.example;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weibo.game.eversdk.core.EverSDK;
import com.weibo.game.eversdk.core.EverUser;
import com.weibo.game.eversdk.core.GameProduct;
import com.weibo.game.eversdk.core.GameUser;
import com.weibo.game.eversdk.interfaces.listener.IEverPaymentListener;
import com.weibo.game.eversdk.interfaces.listener.IEverSystemListener;
import com.weibo.game.eversdk.interfaces.listener.IEverUserListener;

/**
 * The example game's one screen: buttons for login, pay, logout and exit, and below them what the
 * SDK's listeners received. Its lifecycle goes to EverSDK.
 */
public class ExampleActivity extends Activity
		implements IEverUserListener, IEverSystemListener, IEverPaymentListener {

	/**
	 * Fetched once per activity and used for every forwarded call.
	 */
	private final EverSDK sdk = EverSDK.getInstance();
	/**
	 * Counts pay clicks so that each order id differs: the first is game-order-1, the next
	 * game-order-2.
	 */
	private int orders = 0;
	Button login;
	Button pay;
	Button logout;
	Button exit;
	TextView screen;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		login = button(layout, "Login");
		pay = button(layout, "Pay");
		logout = button(layout, "Logout");
		exit = button(layout, "Exit");
		// screen exists before any listener is registered, so show always has a view to append to.
		screen = new TextView(this);
		layout.addView(screen);
		setContentView(layout);

		// The lambdas capture this, so each SDK call gets the current activity.
		login.setOnClickListener(v -> sdk.login(this, "example"));
		// The counter is incremented before use, on the main thread where click handlers run.
		pay.setOnClickListener(v -> sdk.pay(this, new GameUser("player-1"), new GameProduct(
				"game-order-" + (++orders), 600, "60 gems", "a pack of 60 gems", "example")));
		logout.setOnClickListener(v -> sdk.logout(this, "example"));
		exit.setOnClickListener(v -> sdk.exit(this));

		// The SDK's onCreate comes first and initSDK last, after all three listeners are set, so
		// results it delivers through them have a receiver.
		sdk.onCreate(this);
		sdk.setUserListener(this);
		sdk.setSystemListener(this);
		sdk.setPayListener(this);
		sdk.initSDK(this);
	}

	private Button button(LinearLayout layout, String text) {
		Button button = new Button(this);
		button.setText(text);
		layout.addView(button);
		return button;
	}

	private void show(String line) {
		// append keeps the earlier lines, so the screen lists every event in the order received.
		screen.append(line + "\n");
	}

	@Override
	protected void onStart() {
		super.onStart();
		sdk.onStart(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		sdk.onResume(this);
	}

	@Override
	protected void onPause() {
		// On the way down the SDK is told before super, the reverse of the start-up methods, where
		// super runs first.
		sdk.onPause(this);
		super.onPause();
	}

	@Override
	protected void onStop() {
		sdk.onStop(this);
		super.onStop();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		sdk.onRestart(this);
	}

	@Override
	protected void onDestroy() {
		sdk.onDestroy(this);
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		sdk.onActivityResult(this, requestCode, resultCode, data);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Only the intent is forwarded here, unlike the other calls, which also pass the activity.
		sdk.onNewIntent(intent);
	}

	@Override
	public void onLoginSuccess(EverUser user, Object extra) {
		show("login success: " + user.getUserName() + " (" + user.getUID() + ")");
	}

	@Override
	public void onLoginFailed(String cause, Object extra) {
		show("login failed: " + cause);
	}

	@Override
	public void onLoginCancel(Object extra) {
		show("login cancelled");
	}

	@Override
	public void onLogout(Object extra) {
		show("logged out");
	}

	@Override
	public void onInitSuccess() {
		show("init success");
	}

	@Override
	public void onInitFailed(String cause) {
		show("init failed: " + cause);
	}

	@Override
	public void onExitSuccess() {
		show("exit");
		// A successful exit is the only callback that ends the activity; onDestroy then forwards
		// to the SDK.
		finish();
	}

	@Override
	public void onExitFailed(String cause) {
		show("exit failed: " + cause);
	}

	@Override
	public void onPaySuccess(String orderId) {
		show("pay success: " + orderId);
	}

	@Override
	public void onPayCancel(String orderId) {
		show("pay cancelled: " + orderId);
	}

	@Override
	public void onPayFailed(String orderId, String error) {
		show("pay failed: " + orderId + ", " + error);
	}
}
