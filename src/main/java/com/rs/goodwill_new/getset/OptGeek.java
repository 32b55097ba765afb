package com.rs.goodwill_new.getset;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson binding for the option greeks of a contract (nested "OptGeek" object of GetSetBullBear and
 * GetSetDelta), with the option's theoretical price.
 */
public class OptGeek {

    @SerializedName("Delta")
    @Expose
    private double delta;

    @SerializedName("Gamma")
    @Expose
    private double gamma;

    @SerializedName("Theta")
    @Expose
    private double theta;

    @SerializedName("Vega")
    @Expose
    private double vega;

    @SerializedName("Rho")
    @Expose
    private double rho;

    @SerializedName("TheoreticalPrc")
    @Expose
    private double theoreticalPrc;

    public double getDelta() {
        return delta;
    }

    public double getGamma() {
        return gamma;
    }

    public double getTheta() {
        return theta;
    }

    public double getVega() {
        return vega;
    }

    public double getRho() {
        return rho;
    }

    public double getTheoreticalPrc() {
        return theoreticalPrc;
    }
}
