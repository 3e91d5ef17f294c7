package com.quanotec.toptvvbox.sbpfunction.adsdatacallback;

public class AdsDataResponse {
}
