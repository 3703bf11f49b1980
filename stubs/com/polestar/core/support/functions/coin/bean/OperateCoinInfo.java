package com.polestar.core.support.functions.coin.bean;

/** Stand-in for the ad core's coin operation result bean (parsed by fastjson). */
public class OperateCoinInfo {

    private double actualCoin;

    public void setActualCoin(double actualCoin) {
        this.actualCoin = actualCoin;
    }

}
