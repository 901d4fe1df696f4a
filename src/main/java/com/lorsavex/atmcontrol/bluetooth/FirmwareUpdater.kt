/*
 * Sends a firmware image to a connected device over Bluetooth with the XMODEM protocol, then asks
 * the device to apply it, reporting progress and a final job status through subjects taken from
 * the BluetoothController. run() is the entry point. It subscribes to connection state and
 * incoming data, sends the load command, picks a transmit routine by the session's service class,
 * and finally checks the device's text replies for OK. The data subscription turns incoming data
 * into bytes and queues them in receivedBytes, while the transmit routines and readAnswer poll
 * that queue from the thread running run(). Each transmit routine returns a positive byte count on
 * success or a negative TransferStatus code.
 */
package com.lorsavex.atmcontrol.bluetooth

import com.lorsavex.atmcontrol.bluetooth.api.BtService
import com.lorsavex.atmcontrol.bluetooth.impl.BtServiceContract
import com.lorsavex.atmcontrol.bluetooth.atm31.Atm31BtService
import com.lorsavex.atmcontrol.bluetooth.atm41.Atm41BtService
import com.lorsavex.atmcontrol.util.RxSchedulers
import com.lorsavex.atmcontrol.util.enums.ConnectionState
import com.lorsavex.atmcontrol.util.enums.DeviceModel
import com.lorsavex.atmcontrol.util.enums.JobStatus
import com.lorsavex.atmcontrol.util.logging.Logger
import com.lorsavex.atmcontrol.util.toHex
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.Subject
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.TimeUnit

/**
 * Blocks the calling thread for the whole job, because the read helpers sleep in loops;
 * softwareData is sent as is.
 */
class FirmwareUpdater(
    private val bluetoothDeviceHelper: BluetoothController,
    private val softwareData: ByteArray
) : Runnable
{
    // Created on first use; supplies the main scheduler for the data subscription and the
    // transformer for the connection stream.
    private val schedulerLazy: RxSchedulers by lazy { RxSchedulers() }
    // Set by subscribeToConnection and disposed either when the link is seen as lost or at the end
    // of run().
    private var connectionSubscription: Disposable? = null
    // Set by subscribeToServiceData and disposed only at the end of run().
    private var dataSubscription: Disposable? = null

    // Filled by the data subscription on the main thread and consumed by the read helpers on the
    // transfer thread.
    private val receivedBytes = ConcurrentLinkedQueue<Byte>()
    // Read from the controller on first use, which is the first subscription in run(), not when
    // the updater is built.
    private val btService: BtService by lazy { bluetoothDeviceHelper.session }

    // Chosen by the session's class, tested in the order shown; a service matching none of them
    // falls back to ATM41.
    private val deviceType: DeviceModel by lazy {
        when (btService) {
            is BtServiceContract -> DeviceModel.ATM21
            is Atm31BtService -> DeviceModel.ATM31
            is Atm41BtService -> DeviceModel.ATM41
            else -> DeviceModel.ATM41
        }
    }
    // run() emits SUCCESS or FAILED here once at its end; the connection watcher can also emit
    // FAILED.
    private val resultSubject: Subject<JobStatus> by lazy { bluetoothDeviceHelper.updateStatusStream() }
    // Gets a percentage after each acknowledged block and 100 once the final EOT is acknowledged.
    private val progressSubject: Subject<Float> by lazy { bluetoothDeviceHelper.progressStream() }
    // Percent of y covered by x, in float math: 64 of 256 gives 25.0. When both x and y are 0, as
    // with empty softwareData, the result is NaN.
    private fun progress(x: Int, y: Int): Float {
        return x.toFloat() * 100 / y
    }

    // Shared by every sync failure: it sends four CAN bytes (0x18), then returns NO_SYNC (-2);
    // data is only logged.
    private fun noSyncError(data: Byte?) : Int {
        sendCancelBytes()
        Logger.debug("xmodemTransmit(): start_sync: no sync: $data")
        return TransferStatus.NO_SYNC.code
    }

    // CRC-16 with polynomial 0x1021 and initial value 0, as XMODEM CRC mode uses, computed a byte
    // at a time with shifts instead of a table. Feeding the single byte 0x01 gives 0x1021.
    private fun crc16(cmd: ByteArray): Int
    {
        var crc = 0x0000
        for (b in cmd)
        {
            // Swaps the two bytes of crc; the mask drops what shl 8 pushes above bit 15.
            crc = (crc shr 8 or (crc shl 8)) and 0xFFFF
            // The and 0xFF undoes sign extension, so a byte like 0x80 is mixed in as 0x0080 and
            // not 0xFF80.
            crc = crc xor (b.toInt() and 0xFF)
            crc = crc xor ((crc and 0xFF) shr 4)
            // Infix calls bind left to right, so this is crc shl 12 kept to 16 bits; the next step
            // is the low byte shifted left by 5.
            crc = crc xor ((crc shl 8) shl 4 and 0xFFFF)
            crc = crc xor (((crc and 0xFF) shl 4) shl 1 and 0xFFFF)
        }
        return crc and 0xFFFF
    }

    // Sends data as XMODEM blocks, one write call per byte, and returns the bytes counted as sent,
    // rounded up to whole blocks, or a negative TransferStatus code. It first waits for the
    // receiver to pick the mode: C selects CRC-16, NAK selects the one-byte checksum. Each block
    // is then sent until ACK, with at most 5 counted tries. The end is marked by EOT, repeated
    // until ACK.
    private fun transmitForAtm21(data: ByteArray, xmodemBlockSize: XmodemBlockSize): Int
    {
        var src_ptr = 0
        val data_size_in_bytes = data.size;
        val xmodem_block_size = when (xmodemBlockSize) {
            XmodemBlockSize.Xm128 -> 128
            XmodemBlockSize.Xm1024 -> 1024
        };
        // Room for the 3 header bytes, one full block and up to 3 trailer bytes (CRC mode uses 2);
        // the same buffer is reused for every block.
        val dst = ByteArray(3 + xmodem_block_size + 3);

        Logger.debug("xmodemTransmitForAtm21(): start_sync");
        var counter = 0;
        var syncData: Byte? = null;
        var mode: Int = -1;
        // Bytes with the high bit set are skipped, at most 17 of them; any other byte that is not
        // C, NAK or CAN ends the sync with NO_SYNC.
        while(counter <= 16){
            // 20000 loops of a 1 ms sleep, so the wait for each sync byte is at least 20 s.
            syncData = readByteWithTimeout(20000);
            Logger.debug("xmodemTransmit(): start_sync: data: ${syncData}");

            if(syncData == null) return noSyncError(syncData);

            syncData?.also {
                when (it) {
                    0x43.toByte() -> {
                        mode = 1
                        return@also
                    }
                    0x15.toByte() -> {
                        mode = 0
                        return@also
                    }
                    // A lone CAN is not enough. After a 1 s pause, a second CAN makes this a
                    // remote cancel, answered with ACK (0x06) and returned as -1; anything else,
                    // or nothing, is NO_SYNC.
                    0x18.toByte() -> {
                        Thread.sleep(1000)
                        val data: Byte? = readByteWithTimeout(4000);
                        if(data != null){
                            if (data == 0x18.toByte()){
                                sendByte(0x06);
                                return TransferStatus.CANCELED_BY_REMOTE.code;
                            }
                        }
                        return noSyncError(it);
                    }
                    else -> {
                        // Bytes 0x80 to 0xFF are negative as a Kotlin Byte, so this test catches
                        // exactly those.
                        if(it < 0){
                            counter++;
                        }else
                            return noSyncError(it);
                    }
                }
            }
            // после отрицательного байта продолжаем ждать синхронизацию
            if (mode != -1) break
        }
        var status = TransferStatus.NO_ANSWER;
        syncData?.also {
            // Starts at 1 as XMODEM numbers blocks; toByte() later wraps it, so block 256 goes out
            // as 0x00.
            var packet_number = 0x01;

            while (true) {
                dst[0] = when(xmodemBlockSize){
                    XmodemBlockSize.Xm128 -> 0x01;
                    XmodemBlockSize.Xm1024 -> 0x02;
                };
                dst[1] = packet_number.toByte();
                // Byte minus Byte is an Int in Kotlin. Here -1 minus the number, cut back to a
                // byte, gives 255 minus the number: block 1 gets 0xFE, block 200 gets 0x37.
                dst[2] = (0xFF.toByte() - packet_number.toByte()).toByte();

                // src_ptr moves by whole blocks, so for 300 bytes and 128-byte blocks this goes
                // 300, 172, 44, then -84; a negative value selects the EOT branch.
                var sz = data_size_in_bytes - src_ptr;

                if (sz > xmodem_block_size) sz = xmodem_block_size;

                if (sz >= 0){
                    var crc = 0x00;
                    var packetSize = 0x00;

                    // Reached when the data ends exactly on a block edge, or is empty. A 128-byte
                    // block of 0x1A padding with SOH is then sent, even in 1024 mode, so 256 bytes
                    // go out as three blocks.
                    if (sz == 0)
                    {
                        dst[0] = 0x01;
                        dst.fill(0x1A, 3, 3 + 128);
                        packetSize = 128;
                    }
                    else
                    {
                        System.arraycopy(data, src_ptr, dst, 3, sz);
                        // Pads the tail of a short block with 0x1A; the end index works out to 3
                        // plus the block size.
                        if (sz < xmodem_block_size) dst.fill(0x1A, 3 + sz, 3 + sz + xmodem_block_size - sz);
                        packetSize = xmodem_block_size;
                    }

                    // ожидаем в ответ байт C
                    if(mode == 1){ // режим crc
                        // The CRC covers only the data bytes, not the three header bytes, and is
                        // stored high byte first.
                        val packetBytes: ByteArray = ByteArray(packetSize);
                        System.arraycopy(dst, 3, packetBytes, 0, packetSize);
                        crc = crc16(packetBytes);
                        dst[3 + packetSize] = ((crc shr 8) and 0xFF).toByte();
                        dst[3 + packetSize + 1] = (crc and 0xFF).toByte();
                    }else{//Simple crc
                        // Any mode other than 1 lands here. Signed bytes are summed as an Int and
                        // toByte keeps the low 8 bits, which equals the unsigned sum mod 256: 0xFF
                        // and 0x02 sum to 1, stored as 0x01.
                        crc = 0;
                        for(i in 3 until 3+packetSize){
                            crc += dst[i];
                        }
                        dst[3+packetSize] = crc.toByte();
                    }
                    // Starting at NAK makes the first pass send the block; after that it is resent
                    // only when the last answer was NAK.
                    var pack_answer:Byte = 0x15;
                    var tries = 0;
                    while (tries < 5){

                        if(pack_answer == 0x15.toByte()){
                            val sendData: ByteArray = ByteArray(3 + xmodem_block_size + 3);
                            // In CRC mode this writes 133 bytes for a 128-byte block (3 header,
                            // 128 data, 2 CRC), in checksum mode 132 (1 checksum byte), with one
                            // write call per byte.
                            for(i in 0 until 3 + packetSize + (if (mode == 1) 2 else 1)){
                                sendData[i] = dst[i];
                                sendByte(dst[i].toInt());
                            }
                        }
                        // A NAK, a zero byte or a byte with the high bit set each count a try.
                        val pack_ans = readByteWithTimeout(4000);
                        if(pack_ans != null){
                            pack_answer = pack_ans
                            if(pack_answer > 0 && pack_answer != 0x15.toByte()){
                                if(pack_answer == 0x06.toByte()){
                                    packet_number++;
                                    // src_ptr advances by the full block, not by the bytes copied,
                                    // so the final count can exceed the data size, but the progress
                                    // stops at it. Writing 384 of 300 bytes reports 100.0.
                                    src_ptr += packetSize;
                                    Logger.debug("xmodemTransmit(): start_trans: success(bytes written): $src_ptr")
                                    reportProgress(minOf(src_ptr, data_size_in_bytes), data_size_in_bytes)
                                    break;
                                }else if(pack_answer == 0x18.toByte()){
                                    val cnc: Byte? = readByteWithTimeout(4000);
                                    if(cnc != null){
                                        pack_answer = cnc
                                        if(cnc == 0x18.toByte()){
                                            sendByte(0x06);
                                            return TransferStatus.CANCELED_BY_REMOTE.code;
                                        }
                                    }
                                }
                                // положительный ответ, кроме NAK, не расходует попытку
                                continue
                            }
                        }else{
                            Logger.error("xmodemTransmit(): No answer from device")
                            // Zero is neither NAK nor ACK, so after a timeout this routine waits
                            // again without resending the block.
                            pack_answer = 0
                        }
                        tries++;
                    }
                    // Five counted tries without ACK end the transfer: CAN is sent four times and
                    // XMIT_ERROR (-4) is returned.
                    if(tries == 5) {
                        sendCancelBytes();
                        status = TransferStatus.XMIT_ERROR;
                        break;
                    }
                }
                else{
                    // All data is acknowledged. EOT (0x04) is sent up to 11 times, each followed
                    // by a wait of at least 4 s, until an ACK comes; a NAK or any other reply just
                    // gets another EOT.
                    Logger.debug("xmodemTransmit(): start_trans - last packet")
                    var cnt = 0;
                    while (cnt <= 10){
                        Logger.debug("xmodemTransmit(): start_trans - last packet: send: 4")
                        sendByte(0x04);
                        val byte_ans = readByteWithTimeout(4000);
                        Logger.debug("xmodemTransmit(): start_trans - last packet: answer: $byte_ans")
                        if(byte_ans != null)
                        {
                            if(byte_ans == 0x06.toByte()) break
                        }
                        cnt++;
                    }
                    // Eleven EOTs without an ACK give LAST_PACKET_ERROR (-5).
                    if(cnt > 10){
                        Logger.debug("xmodemTransmit(): start_trans - last packet: failure: status: -5")
                        status = TransferStatus.LAST_PACKET_ERROR;
                        break;
                    }else{
                        Logger.debug("xmodemTransmit(): start_trans - last packet: success: sent $src_ptr bytes");
                        progressSubject.onNext(100f)

                        // Returns the block-rounded count, always positive here because src_ptr
                        // has passed the data size; for 300 bytes it is 384.
                        return src_ptr;
                    }
                }
            }
        } ?: run{
            Logger.debug("xmodemTransmit(): start_trans: no answer")
            status = TransferStatus.NO_ANSWER;
        }

        return status.code;
    }

    // Polls the queue once per 1 ms sleep, up to timeout times, and returns the first byte or
    // null. The wait is at least timeout milliseconds and can be longer, since each sleep may
    // overrun. Each call takes at most one byte from the queue.
    private fun readByteWithTimeout(timeout: Int): Byte?
    {
        val startTime = System.currentTimeMillis()
        var ready_data: Byte? = null;
        for (i in 0 until timeout){
            if(receivedBytes.isNotEmpty()){
                ready_data = receivedBytes.poll()
                break
            }
            TimeUnit.MILLISECONDS.sleep(1)
        }
        var strForLog: String = ready_data?.let { toHex(byteArrayOf(it))} ?:"null"
        Logger.verbose("readByteFromDevice(): $strForLog | Elapsed: ${System.currentTimeMillis() - startTime} ms")
        return ready_data
    }

    // Always sleeps the full timeout, then drains whatever is queued into a string. Each byte
    // becomes a char by its signed value, so ASCII such as OK comes through as is, while bytes
    // above 0x7F do not map back to the characters they came from.
    private fun readAnswer(timeoutMillis: Long) : String
    {
        val answerSb = StringBuilder()
        TimeUnit.MILLISECONDS.sleep(timeoutMillis)
        while (receivedBytes.isNotEmpty())
            answerSb.append(receivedBytes.poll()?.toInt()?.toChar())
        return answerSb.toString()
    }

    // Same XMODEM sender as transmitForAtm21, with two differences. Each packet is written in one
    // call after the receive queue is cleared. A timeout on a block reply resends the block.
    private fun transmitForAtm31(data: ByteArray, xmodemBlockSize: XmodemBlockSize) : Int
    {
        var src_ptr = 0
        val data_size_in_bytes = data.size;
        val xmodem_block_size = when (xmodemBlockSize) {
            XmodemBlockSize.Xm128 -> 128
            XmodemBlockSize.Xm1024 -> 1024
        };
        val dst = ByteArray(3 + xmodem_block_size + 3);

        Logger.debug("xmodemTransmitForAtm31(): start_sync");
        var counter = 0;
        var syncData: Byte? = null;
        var mode: Int = -1;
        // Sync is handled the same way as in transmitForAtm21: C or NAK sets the mode, a double
        // CAN cancels, and high-bit bytes are skipped.
        while(counter <= 16){
            syncData = readByteWithTimeout(20000);
            Logger.debug("xmodemTransmit(): start_sync: data: ${syncData}");

            if(syncData == null) return noSyncError(syncData);

            syncData?.also {
                when (it) {
                    0x43.toByte() -> {
                        mode = 1
                        return@also
                    }
                    0x15.toByte() -> {
                        mode = 0
                        return@also
                    }
                    0x18.toByte() -> {
                        Thread.sleep(1000)
                        val data: Byte? = readByteWithTimeout(4000);
                        if(data != null){
                            if (data == 0x18.toByte()){
                                sendByte(0x06);
                                return TransferStatus.CANCELED_BY_REMOTE.code;
                            }
                        }
                        return noSyncError(it);
                    }
                    else -> {
                        if(it < 0){
                            counter++;
                        }else
                            return noSyncError(it);
                    }
                }
            }
            // после отрицательного байта продолжаем ждать синхронизацию
            if (mode != -1) break
        }
        var status = TransferStatus.NO_ANSWER;
        syncData?.also {
            var packet_number = 0x01;

            while (true) {
                dst[0] = when(xmodemBlockSize){
                    XmodemBlockSize.Xm128 -> 0x01;
                    XmodemBlockSize.Xm1024 -> 0x02;
                };
                dst[1] = packet_number.toByte();
                // Gives 255 minus the block number, as in transmitForAtm21.
                dst[2] = (0xFF.toByte() - packet_number.toByte()).toByte();

                var sz = data_size_in_bytes - src_ptr;

                if (sz > xmodem_block_size) sz = xmodem_block_size;

                if (sz >= 0){
                    var crc = 0x00;
                    var packetSize = 0x00;

                    if (sz == 0)
                    {
                        dst[0] = 0x01;
                        dst.fill(0x1A, 3, 3 + 128);
                        packetSize = 128;
                    }
                    else
                    {
                        System.arraycopy(data, src_ptr, dst, 3, sz);
                        if (sz < xmodem_block_size) dst.fill(0x1A, 3 + sz, 3 + sz + xmodem_block_size - sz);
                        packetSize = xmodem_block_size;
                    }

                    // ожидаем в ответ байт C
                    if(mode == 1){ // режим crc
                        val packetBytes: ByteArray = ByteArray(packetSize);
                        System.arraycopy(dst, 3, packetBytes, 0, packetSize);
                        crc = crc16(packetBytes);
                        dst[3 + packetSize] = ((crc shr 8) and 0xFF).toByte();
                        dst[3 + packetSize + 1] = (crc and 0xFF).toByte();
                    }else{//Simple crc
                        crc = 0;
                        for(i in 3 until 3+packetSize){
                            crc += dst[i];
                        }
                        dst[3+packetSize] = crc.toByte();
                    }
                    var pack_answer:Byte = 0x15;
                    var tries = 0;
                    while (tries < 5){

                        if(pack_answer == 0x15.toByte()){
                            // Sized to the exact packet, so the unused third trailer byte is never
                            // written.
                            val sendData: ByteArray = ByteArray(3 + packetSize + (if (mode == 1) 2 else 1));
                            for(i in sendData.indices){
                                sendData[i] = dst[i];
                            }
                            // Drops bytes still queued from earlier, so the reply read next must
                            // arrive after this point.
                            receivedBytes.clear()
                            // The whole packet goes out in one write. For 128-byte blocks that is
                            // 133 bytes in CRC mode (the header, 128 data bytes and the CRC) and
                            // 132 in checksum mode.
                            bluetoothDeviceHelper.writeBytes(sendData)
                        }
                        val pack_ans = readByteWithTimeout(4000);
                        if(pack_ans != null){
                            pack_answer = pack_ans
                            if(pack_answer > 0 && pack_answer != 0x15.toByte()){
                                if(pack_answer == 0x06.toByte()){
                                    packet_number++;
                                    src_ptr += packetSize;
                                    Logger.debug("xmodemTransmit(): start_trans: success(bytes written): $src_ptr")
                                    reportProgress(minOf(src_ptr, data_size_in_bytes), data_size_in_bytes)
                                    break;
                                }else if(pack_answer == 0x18.toByte()){
                                    val cnc: Byte? = readByteWithTimeout(4000);
                                    if(cnc != null){
                                        pack_answer = cnc
                                        if(cnc == 0x18.toByte()){
                                            sendByte(0x06);
                                            return TransferStatus.CANCELED_BY_REMOTE.code;
                                        }
                                    }
                                }
                                // положительный ответ, кроме NAK, не расходует попытку
                                continue
                            }
                        }else{
                            Logger.error("xmodemTransmit(): No answer from device")
                            // Setting NAK after a timeout makes the next pass resend the block,
                            // within the 5 counted tries.
                            pack_answer = 0x15
                        }
                        tries++;
                    }
                    if(tries == 5) {
                        sendCancelBytes();
                        status = TransferStatus.XMIT_ERROR;
                        break;
                    }
                }
                else{
                    Logger.debug("xmodemTransmit(): start_trans - last packet")
                    var cnt = 0;
                    while (cnt <= 10){
                        Logger.debug("xmodemTransmit(): start_trans - last packet: send: 4")
                        sendByte(0x04);
                        val byte_ans = readByteWithTimeout(4000);
                        Logger.debug("xmodemTransmit(): start_trans - last packet: answer: $byte_ans")
                        if(byte_ans != null)
                        {
                            if(byte_ans == 0x06.toByte()) break
                        }
                        cnt++;
                    }
                    if(cnt > 10){
                        Logger.debug("xmodemTransmit(): start_trans - last packet: failure: status: -5")
                        status = TransferStatus.LAST_PACKET_ERROR;
                        break;
                    }else{
                        Logger.debug("xmodemTransmit(): start_trans - last packet: success: sent $src_ptr bytes");
                        // Sent even if the last block report already reached 100, so listeners
                        // always see 100 on success.
                        progressSubject.onNext(100f)

                        return src_ptr;
                    }
                }
            }
        } ?: run{
            Logger.debug("xmodemTransmit(): start_trans: no answer")
            status = TransferStatus.NO_ANSWER;
        }

        return status.code;
    }

    // Only the low 8 bits of char are written, in its own one-byte write call.
    private fun sendByte(char: Int)
    {
        bluetoothDeviceHelper.writeBytes(ByteArray(1) { char.toByte() })
    }

    // отправляем CAN несколько раз
    private fun sendCancelBytes()
    {
        // 0..3 is inclusive, so four CAN bytes are sent, each in a separate write.
        for (i in 0..3)
            sendByte(0x18)
    }

    // Callers cap sizeWritten at actualSize, so the value stays within 0 to 100 unless actualSize
    // is 0.
    private fun reportProgress(sizeWritten: Int, actualSize: Int)
    {
        val percentage = progress(sizeWritten, actualSize)
        progressSubject.onNext(percentage)
    }

    private fun subscribeToServiceData()
    {
        // Subscribed on this thread, before at$frm_load is sent, so the device's first byte is kept.
        dataSubscription = btService.data
            .observeOn(schedulerLazy.mainScheduler())
            .subscribe(
                { data ->
                    Logger.verbose("getBtServiceData(): $data")
                    // Each char becomes its UTF-8 bytes. ASCII control bytes such as ACK, NAK and
                    // C arrive as one byte each, while a char above U+007F becomes two or more
                    // bytes.
                    data.toByteArray(Charsets.UTF_8).forEach { receivedByte ->
                        receivedBytes.offer(receivedByte)
                    }
                },
                { Logger.error(it) }
            )
    }

    private fun subscribeToConnection()
    {
        // A switch to CONNECTING is taken as a lost link; other states are ignored.
        connectionSubscription = btService.stateStream
            .compose(schedulerLazy.observableTransformer())
            .subscribe(
                { connectionStatus ->
                    if (connectionStatus == ConnectionState.CONNECTING) {
                        Logger.error("Device connection lost")
                        resultSubject.onNext(JobStatus.FAILED)
                        // Only the connection subscription is disposed here; the data subscription
                        // and the transfer keep running until run() ends.
                        disposeSubscription()
                    }
                },
                { Logger.error(it) }
            )
    }

    private fun disposeSubscription()
    {
        connectionSubscription?.dispose()
    }

    // Runs the whole job on the calling thread, from the load command through the apply command,
    // and emits one result to resultSubject at the end.
    override fun run()
    {
        subscribeToConnection()
        subscribeToServiceData()

        // After this command, the next byte in the queue is taken as the XMODEM sync byte, so any
        // other printable reply ends the sync with NO_SYNC.
        bluetoothDeviceHelper.writeBytes("at\$frm_load=u\r".toByteArray())
        // Logging is off only during the transfer and is turned back on after either transmit
        // routine returns.
        btService.setLoggingEnabled(false)
        val bytesSentResult =
            when (deviceType) {
                DeviceModel.ATM21 -> transmitForAtm21(softwareData, XmodemBlockSize.Xm128)
                DeviceModel.ATM31 -> transmitForAtm31(softwareData, XmodemBlockSize.Xm128)
                DeviceModel.ATM41 -> transmitForAtm31(softwareData, XmodemBlockSize.Xm128)
            }

        btService.setLoggingEnabled(true)

        var isUpgradeSuccess = false

        // A positive value means EOT was acknowledged; negative values are TransferStatus codes.
        if (bytesSentResult > 0) {
            // A fixed 2 s wait, after which whatever text has arrived is checked.
            val answer = readAnswer(2000)

            Logger.info("xmodemTransmit answer: $answer")

            // A substring test, so OK anywhere in the reply counts.
            if (answer.contains("OK")) {
                // если пришел ответ OK, то нужно дать соответствующую команду
                bluetoothDeviceHelper.writeBytes("at\$frm_apply=u\r".toByteArray())

                // A fixed 5 s wait for the reply to the apply command.
                val answerAfterCommand = readAnswer(5000)
                Logger.info("Apply software answer: $answerAfterCommand")

                // если получаем ответ OK, значит все ок
                if (answerAfterCommand.contains("OK")) {
                    isUpgradeSuccess = true
                    Logger.debug("Success updating device software. bytesTransmitted: $bytesSentResult")
                }
                else {
                    Logger.error("Error updating device software. Wrong answer on at\$frm_apply=u\r: $answerAfterCommand")
                }
            }
            else {
                Logger.error("Error updating device software. Device answer after xmodemTransmit(): $answer")
            }
        }
        else {
            // Maps the negative code back to its name for the log; any value not in TransferStatus
            // logs as Unknown error.
            val message =
                when (bytesSentResult) {
                    TransferStatus.CANCELED_BY_REMOTE.code -> TransferStatus.CANCELED_BY_REMOTE.name
                    TransferStatus.NO_SYNC.code -> TransferStatus.NO_SYNC.name
                    TransferStatus.NO_ANSWER.code -> TransferStatus.NO_ANSWER.name
                    TransferStatus.XMIT_ERROR.code -> TransferStatus.XMIT_ERROR.name
                    TransferStatus.LAST_PACKET_ERROR.code -> TransferStatus.LAST_PACKET_ERROR.name
                    else -> "Unknown error"
                }

            Logger.error("xmodemTransmit error: $message")
        }

        // Success needs the transfer and both OK replies; every other path emits FAILED.
        resultSubject.onNext(if (isUpgradeSuccess) JobStatus.SUCCESS else JobStatus.FAILED)

        // освобождаем подписки
        connectionSubscription?.dispose()
        dataSubscription?.dispose()
    }

    // The codes are negative so they never clash with the positive byte count a successful
    // transfer returns.
    private enum class TransferStatus(val code: Int)
    {
        CANCELED_BY_REMOTE(-1),
        NO_SYNC(-2),
        NO_ANSWER(-3),
        XMIT_ERROR(-4),
        LAST_PACKET_ERROR(-5)
    }

    // The transmit routines send SOH (0x01) for Xm128 and STX (0x02) for Xm1024; run() uses only
    // Xm128.
    enum class XmodemBlockSize
    {
        Xm1024,
        Xm128
    }

    companion object
}
