package com.fennoren.tts.entities;

import android.content.*;

/**
 * Wraps a private preferences file named "setup" holding server, user and password.
 */
public class Setup {

	private SharedPreferences preferences;

	public Setup(Context context) {
		// Getters return "" when a key was never stored, and every setter commits synchronously.
		preferences = context.getSharedPreferences("setup", Context.MODE_PRIVATE);
	}

	public String getServer() {
		return preferences.getString("server", "");
	}

	public void setServer(String server) {
		preferences.edit().putString("server", server).commit();
	}

	public String getUser() {
		return preferences.getString("user", "");
	}

	public void setUser(String user) {
		preferences.edit().putString("user", user).commit();
	}

	public String getPassword() {
		return preferences.getString("password", "");
	}

	public void setPassword(String password) {
		preferences.edit().putString("password", password).commit();
	}

}
