package com.syvetor.business.router.account;

/**
 * EventBus event: the logged-in account changed.
 */
public class AccountChangeEvent {
}
