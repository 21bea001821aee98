/*
 * Builds the fixed menus for each insurance section as lists of Module entries, each with a
 * 1-based id, a display label and a flag string such as "PaymentActivity". Every call creates new
 * Module objects and a new ArrayList, so a caller can change the returned list without affecting
 * later calls. The personal and hospital menus reuse the same VisitActivity and VisitBActivity
 * flags.
 */
package com.cmcc.insurance.util;

import com.cmcc.insurance.model.Module;

import java.util.ArrayList;
import java.util.List;

public class ModuleManager {
    // 得到参保缴费开放模块
    public static List<Module> getInsAndPayModules() {
        // Ids restart at 1 in every list, so an id only identifies an entry within its own menu.
        List<Module> result_modules = new ArrayList<>();

        Module module = new Module();
        module.setId(1);
        module.setName("参保信息");
        module.setFlag("InsuranceActivity");
        result_modules.add(module);

        Module module1 = new Module();
        module1.setId(2);
        module1.setName("缴费信息");
        module1.setFlag("PaymentActivity");
        result_modules.add(module1);

        return result_modules;
    }

    // 得到个人账户可开放模块
    public static List<Module> getPersonalModules() {
        // Ids follow the add order, so list position i always holds id i+1.
        List<Module> result_modules = new ArrayList<>();

        Module module = new Module();
        module.setId(1);
        module.setName("医保基本信息");
        module.setFlag("MedicalActivity");
        result_modules.add(module);

        Module module1 = new Module();
        module1.setId(2);
        module1.setName("医保帐户信息");
        module1.setFlag("MedicalAccountActivity");
        result_modules.add(module1);

        Module module2 = new Module();
        module2.setId(3);
        module2.setName("一次就诊结算");
        module2.setFlag("VisitActivity");
        result_modules.add(module2);

        Module module3 = new Module();
        module3.setId(4);
        module3.setName("二次报销信息");
        module3.setFlag("VisitBActivity");
        result_modules.add(module3);

        return result_modules;
    }

    // 得到险种转移开放模块
    public static List<Module> getTransferModules() {
        // Inward transfers come first and outward ones after, each as pension then medical.
        List<Module> result_modules = new ArrayList<>();

        Module module = new Module();
        module.setId(1);
        module.setName("转入养老信息");
        module.setFlag("TransferInPActivity");
        result_modules.add(module);

        Module module1 = new Module();
        module1.setId(2);
        module1.setName("转入医保信息");
        module1.setFlag("TransferInMActivity");
        result_modules.add(module1);

        Module module2 = new Module();
        module2.setId(3);
        module2.setName("转出养老信息");
        module2.setFlag("TransferOutPActivity");
        result_modules.add(module2);

        Module module3 = new Module();
        module3.setId(4);
        module3.setName("转出医保信息");
        module3.setFlag("TransferOutMActivity");
        result_modules.add(module3);
        return result_modules;
    }

    // 得到卡受理开放模块
    public static List<Module> getCardModules() {
        List<Module> result_modules = new ArrayList<>();

        Module module = new Module();
        module.setId(1);
        module.setName("社会保障卡状态");
        module.setFlag("CardStatusActivity");
        result_modules.add(module);

        Module module1 = new Module();
        module1.setId(2);
        module1.setName("银行代扣信息");
        module1.setFlag("BankActivity");
        result_modules.add(module1);

        return result_modules;
    }

    // 得到医院查询开放模块
    public static List<Module> getHospitalModules() {
        // Same labels and flags as the last two personal entries, but with ids 1 and 2 instead of
        // 3 and 4.
        List<Module> result_modules = new ArrayList<>();

        Module module = new Module();
        module.setId(1);
        module.setName("一次就诊结算");
        module.setFlag("VisitActivity");
        result_modules.add(module);

        Module module1 = new Module();
        module1.setId(2);
        module1.setName("二次报销信息");
        module1.setFlag("VisitBActivity");
        result_modules.add(module1);

        return result_modules;
    }
}
