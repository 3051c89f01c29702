/*
 * Empty class with only a public no-argument constructor, holding no state.
 */
package com.obraren.vipgift.account.consts;

public class AccountConstsBase {

	public AccountConstsBase() {
	}
}
