package com.zalratec.mtyl.common.helper;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.zalratec.mtyl.common.receiver.HomeKeyEventBroadcastReceiver;

/**
 * Watches ACTION_CLOSE_SYSTEM_DIALOGS, which the system sends when the home or recent-apps key is
 * pressed.
 */
public class HomeKeyHelper {
	
	/**
	 * This class never reads or writes this flag.
	 */
	public static boolean enabled = false;
	
	public interface HomeKeyListener {
		/**
		 * 监听HOME键按下
		 */
		void onHomePressed();
		
		/**
		 * 监听最近任务键按下
		 */
		void onRecentPressed();
	}
	
	private Context context;
	private BroadcastReceiver homeKeyReceiver;
	
	public HomeKeyHelper(Context context) {
		this.context = context;
	}
	
	/**
	 * Calling this twice unregisters the first receiver before registering a second one, so
	 * only the latest stays registered.
	 */
	public void register(HomeKeyListener homeKeyListener) {
		if (context != null) {
			doRegister(homeKeyListener);
		}
	}
	
	private void doRegister(HomeKeyListener listener) {
		unregister();
		homeKeyReceiver = new HomeKeyEventBroadcastReceiver(listener);
		IntentFilter filter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
		context.registerReceiver(homeKeyReceiver, filter);
	}
	
	public void unregister() {
		// homeKeyReceiver is cleared, so calling this twice does nothing the second time.
		if (context != null && homeKeyReceiver != null) {
			context.unregisterReceiver(homeKeyReceiver);
			homeKeyReceiver = null;
		}
	}
}
