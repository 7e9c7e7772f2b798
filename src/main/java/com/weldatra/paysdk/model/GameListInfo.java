/*
 * Pairs a token with a list of GamePackInfo entries. setGames stores the given list itself, not a
 * copy.
 */
package com.weldatra.paysdk.model;

import java.util.List;

public class GameListInfo {
	private String token;
	private List<GamePackInfo> games;
	
	public List<GamePackInfo> getGames() {
		return games;
	}
	public void setGames(List<GamePackInfo> gameLists) {
		this.games = gameLists;
	}
	public void setToken(String token) {
		this.token = token;
	}
	
	
}
