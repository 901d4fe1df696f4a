/*
 * Lists the read queries sent to the device as text commands. Each constant holds a lowercase
 * string of the form at$<name>? followed by a carriage return. Numbered variants of one name
 * repeat the same query for separate indexes, such as 1 and 2, 1 to 5, or 0 and 1. getCommand
 * returns that exact text, terminator included, ready to send as is.
 */
package com.lorsavex.atmcontrol.util.enums;

public enum AtCommand {
    SIM_MAIN("at$sim_main?\r"),
    SIM_PIN1("at$sim_pin1?\r"),
    SIM_PIN2("at$sim_pin2?\r"),
    SIM_USER1("at$sim_user1?\r"),
    SIM_USER2("at$sim_user2?\r"),
    SIM_PWD1("at$sim_pwd1?\r"),
    SIM_PWD2("at$sim_pwd2?\r"),
    SIM_APN1("at$sim_apn1?\r"),
    SIM_APN2("at$sim_apn2?\r"),
    SIM_ROAM1("at$sim_roam1?\r"),
    SIM_ROAM2("at$sim_roam2?\r"),
    SIM_CHG("at$sim_chg?\r"),
    SIM_RTN("at$sim_rtn?\r"),
    SIM_GPIO("at$sim_gpio?\r"),
    RANGE_SET("at$range_set?\r"),
    CLNT_IPP1("at$clnt_ipp1?\r"),
    CLNT_IPP2("at$clnt_ipp2?\r"),
    CLNT_IPP3("at$clnt_ipp3?\r"),
    CLNT_IPP4("at$clnt_ipp4?\r"),
    CLNT_IPP5("at$clnt_ipp5?\r"),
    CLNT_RSV1("at$clnt_rsv1?\r"),
    CLNT_RSV2("at$clnt_rsv2?\r"),
    CLNT_RSV3("at$clnt_rsv3?\r"),
    CLNT_RSV4("at$clnt_rsv4?\r"),
    CLNT_RSV5("at$clnt_rsv5?\r"),
    CLNT_SET1("at$clnt_set1?\r"),
    CLNT_SET2("at$clnt_set2?\r"),
    CLNT_SET3("at$clnt_set3?\r"),
    CLNT_SET4("at$clnt_set4?\r"),
    CLNT_SET5("at$clnt_set5?\r"),
    CLNT_PRTCL1("at$clnt_prtcl1?\r"),
    CLNT_PRTCL2("at$clnt_prtcl2?\r"),
    CLNT_PRTCL3("at$clnt_prtcl3?\r"),
    CLNT_PRTCL4("at$clnt_prtcl4?\r"),
    CLNT_PRTCL5("at$clnt_prtcl5?\r"),
    SRV_RCCNT("at$srv_rccnt?\r"),
    SRV_PORT("at$srv_port?\r"),
    SRV_INTF0("at$srv_intf0?\r"),
    PORT_MODE("at$port_mode?\r"),
    PORT_SET0("at$port_set0?\r"),
    PORT_SET1("at$port_set1?\r"),
    PORT_CAPT0("at$port_capt0?\r"),
    PORT_CAPT1("at$port_capt1?\r"),
    PORT_DSIZE0("at$port_dsize0?\r"),
    PORT_DSIZE1("at$port_dsize1?\r"),
    MODBUS_SET0("at$modbus_set0?\r"),
    CSD_SET("at$csd_set?\r"),
    CSD_INTF("at$csd_intf?\r"),
    WDT_INTV("at$wdt_intv?\r");

    /**
     * Set once per constant from the literal above and exposed only through getCommand.
     */
    private final String command;

    private AtCommand(String str) {
        this.command = str;
    }

    public final String getCommand() {
        return this.command;
    }
}
