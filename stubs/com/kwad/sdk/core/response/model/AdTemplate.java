package com.kwad.sdk.core.response.model;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the Kuaishou ad SDK's ad response template: its list of ads. */
public class AdTemplate {

    public List<AdInfo> adInfoList = new ArrayList<>();
}
