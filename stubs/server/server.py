#!/usr/bin/env python3
"""Stand-in for the shop server that the app talks to (no such server can be had here).

It plays every host the app fetches from, in one process, on its own state:
  - the merchant API  https://www.shopserver.example/merchant_api/...        (38 requests)
  - the hotel API     https://www.shopserver.example/index.php/interfaces/... (27 requests)
  - the two sign-up agreement pages (www.merchant.example), banner images (www.shop-host.example),
    the merchant QR codes and uploaded pictures it hands out,
  - the Aliyun OSS bucket (PUT stores an object under its path, GET returns it) and the STS token URL
    of alioss/Config (http://0.0.0.0:5577/sts/getsts).
Requests are routed by path alone, so it takes absolute-form targets from the JVM proxy setting
(-Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=PORT -Dhttp.nonProxyHosts=) as well as plain origin-form ones.
An https URL asks the proxy (-Dhttps.proxyHost, -Dhttps.proxyPort) for a CONNECT tunnel: the tunnel speaks TLS
with tls.pem beside this file (a self-signed certificate for www.shopserver.example and its key; tls.p12 holds
the certificate as the trust store of the tests' JVM) and carries the same requests.

Command line:
    python3 stubs/server/server.py [--port PORT] [--seed FILE]
    PORT defaults to 8765, FILE to seed.json beside this file. It listens on 127.0.0.1.

The shipped seed.json holds merchants 13800000001 (bank card, pay password 123456) and 13800000002
(neither), and hotels 13900000002 (bank card, pay password 123456) and 13900000003 (neither); each logs
in with the password 123456.

What no endpoint creates (merchants and hotels, customer payments, reservations, hotel orders,
notices, sales clues, banks, stars, stations, banners, the latest app version) comes from the seed file. Its times
are given as days_ago (+ time of day), so "today" and "this month" always have rows.

SMS codes are printed on stdout, one line each:  SMS to 13800000001: 123456 (forget)
The purposes: forget (merchant password reset and users/reg), updateLogin, pay (merchant), hotel_find,
hotel_pay. A code is good for one use within 10 minutes; only the latest one sent counts.

Admin endpoints, for tests only (any host, form or query fields; replies are JSON, code 200 on success):
    GET  /__admin/sms?mobile=M&purpose=P  the latest code sent to M for P: data {code}
    GET  /__admin/state                   the whole state (stored objects without their bytes)
    POST /__admin/reset                   reload the seed
    POST /__admin/oss_refuse              the bucket refuses every later PUT (403 AccessDenied) until a reset
  the customer side, which no endpoint of the app does:
    POST /__admin/income  merchant_id, mobile, price, kind (rmb|jinmi), cause   a customer payment
    POST /__admin/order   order_room (JSON array of {room_type, number, day, price}), way, deadline_minutes
                                               a new room demand; data {id}
    POST /__admin/book    order_id, hotel_id   the customer picks a hotel that grabbed the order
    POST /__admin/pay     order_id             the customer pays; data {checkin_code}
    POST /__admin/cancel  order_id             the customer cancels
"""

import argparse
import hashlib
import itertools
import json
import os
import random
import re
import ssl
import struct
import threading
import traceback
import zlib
from datetime import date, datetime, time as dtime, timedelta, timezone
from decimal import Decimal, ROUND_HALF_UP
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, unquote, urlsplit

M = "merchant_api/"
H = "index.php/interfaces/"
PAGE_SIZE = 10
SMS_TTL = timedelta(minutes=10)
MOBILE = re.compile(r"^1[3-9]\d{9}$")
AMOUNT = re.compile(r"^\d{1,12}(\.\d{1,2})?$")
CENT = Decimal("0.01")
GRAB_STATES = {"2": "waiting", "3": "booked"}  # hotel/index type_id -> grab state
ORDER_STATUS = {"1": 1, "2": 3, "3": 5}  # hotel/hotel_order request status -> stored status
MERCHANT_PROFILE = ("name", "contact_mobile", "province", "city", "area", "address")
HOTEL_PROFILE = ("name", "hotel_mobile", "pro", "city", "area", "address")
RECORDS = ("incomes", "reservations", "rmb_log", "jinmi_log", "withdrawals", "redemptions", "grabs",
           "hotel_cash_log", "hotel_money_log", "notices", "applications", "sms", "clues")
ROUTES = {}


class Fail(Exception):
    """A reply with a code other than 200 and its message."""

    def __init__(self, message, code=422):
        super().__init__(message)
        self.message, self.code = message, code


def api(*paths):
    def register(function):
        for path in paths:
            ROUTES[path] = function
        return function
    return register


def ok(message="操作成功", **data):
    return {"code": 200, "message": message, **data}


def now():
    return datetime.now().replace(microsecond=0)


def fmt(value):
    return str(Decimal(value).quantize(CENT, ROUND_HALF_UP))


def digest(password):
    return hashlib.sha256(("ltoursj:" + password).encode()).hexdigest()


def encode(value):
    if isinstance(value, Decimal):
        return fmt(value)
    if isinstance(value, datetime):
        return value.strftime("%Y-%m-%d %H:%M:%S")
    raise TypeError(type(value))


def amount(text, label="金额"):
    if not text or not AMOUNT.match(text):
        raise Fail(label + "格式不正确")
    value = Decimal(text)
    if value <= 0:
        raise Fail(label + "必须大于0")
    return value


def parse_day(text):
    """yyyy-MM-dd or the unpadded yyyy-M-d of the statistics screens; None when absent."""
    if not text:
        return None
    found = re.match(r"^(\d{4})\D(\d{1,2})\D(\d{1,2})", text)
    if not found:
        raise Fail("日期格式不正确")
    try:
        return date(*map(int, found.groups()))
    except ValueError:
        raise Fail("日期格式不正确")


def span(first, last):
    """The half-open time range of the days first..last, the last day included; open ends when None."""
    start = datetime.combine(first, dtime.min) if first else datetime.min
    end = datetime.combine(last + timedelta(days=1), dtime.min) if last else datetime.max
    return start, end


def stat_span(begin, end):
    first, last = parse_day(begin), parse_day(end)
    if not first or not last:
        raise Fail("请选择统计日期")
    if last < first:  # a week across New Year comes with the same year on both bounds
        last = last.replace(year=last.year + 1)
    return span(first, last)


def within(rows, start, end, key="time"):
    return [r for r in rows if r.get(key) and start <= r[key] < end]


def total(values):
    return sum(values, Decimal(0))


def average(values):
    return total(values) / len(values) if values else Decimal(0)


def version_key(text):
    parts = [int(x) for x in re.findall(r"\d+", text or "")]
    while parts and parts[-1] == 0:
        parts.pop()
    return parts


def id_card_valid(number):
    """A PRC resident ID: 15 digits, or 17 digits and the ISO 7064 check character."""
    if re.match(r"^\d{15}$", number):
        return True
    if not re.match(r"^\d{17}[\dXx]$", number):
        return False
    weights = [7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2]
    check = "10X98765432"[sum(int(d) * w for d, w in zip(number, weights)) % 11]
    return number[-1].upper() == check


class Params:
    """Request fields; absent, empty and the literal "null" all read as None."""

    def __init__(self, fields, files, base):
        self.fields, self.files, self.base = fields, files, base

    def arg(self, name):
        value = self.fields.get(name)
        value = value.strip() if value is not None else None
        return None if value in (None, "", "null") else value

    def need(self, name, label):
        value = self.arg(name)
        if value is None:
            raise Fail(label + "不能为空")
        return value

    def mobile(self, name, label="手机号", code=422):
        value = self.arg(name)
        if not value or not MOBILE.match(value):
            raise Fail(label + "不合法", code)
        return value

    def password(self, name):
        value = self.arg(name)
        if not value or len(value) < 6:
            raise Fail("密码长度不能少于6位")
        return value

    def page(self, rows, row, newest=True):
        """Newest first (or in the given order), cut into pages of PAGE_SIZE by the 1-based `page` field."""
        number = max(1, int(self.arg("page") or 1))
        if newest:
            rows = sorted(rows, key=lambda r: (r["time"], r["id"]), reverse=True)
        return {"last_page": max(1, -(-len(rows) // PAGE_SIZE)),
                "data": [row(r) for r in rows[(number - 1) * PAGE_SIZE:number * PAGE_SIZE]]}

    def dated(self, rows, begin="begin_time", end="end_time"):
        return within(rows, *span(parse_day(self.arg(begin)), parse_day(self.arg(end))))


def parse_multipart(body, content_type):
    found = re.search(r'boundary="?([^";]+)"?', content_type)
    fields, files = {}, {}
    if not found:
        return fields, files
    for part in body.split(b"--" + found.group(1).encode())[1:]:
        if part.startswith(b"--"):
            break
        head, _, data = part.lstrip(b"\r\n").partition(b"\r\n\r\n")
        data = data[:-2] if data.endswith(b"\r\n") else data
        headers = {}
        for line in head.decode("utf-8", "replace").split("\r\n"):
            key, _, value = line.partition(":")
            headers[key.strip().lower()] = value.strip()
        disposition = headers.get("content-disposition", "")
        name = re.search(r'\bname="([^"]*)"', disposition)
        filename = re.search(r'filename="([^"]*)"', disposition)
        if not name:
            continue
        if filename:
            files[name.group(1)] = {"filename": filename.group(1), "data": data,
                                    "type": headers.get("content-type", "application/octet-stream")}
        else:
            fields[name.group(1)] = data.decode("utf-8", "replace")
    return fields, files


def picture_png(name):
    """A solid 200x100 PNG picture whose colour comes from its path."""
    colour = bytes(96 + b // 2 for b in hashlib.md5(name.encode()).digest()[:3])

    def chunk(kind, data):
        return struct.pack(">I", len(data)) + kind + data + struct.pack(">I", zlib.crc32(kind + data))
    return (b"\x89PNG\r\n\x1a\n" + chunk(b"IHDR", struct.pack(">IIBBBBB", 200, 100, 8, 2, 0, 0, 0))
            + chunk(b"IDAT", zlib.compress((b"\0" + colour * 200) * 100)) + chunk(b"IEND", b""))


def page_html(title, body):
    return ("<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
            "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">"
            f"<title>{title}</title></head><body><h3>{title}</h3>{body}</body></html>").encode()


class Shop:
    def __init__(self, seed_path):
        self.lock = threading.Lock()
        self.load(seed_path)

    # ---- state and seed

    def load(self, seed_path):
        with open(seed_path, encoding="utf-8") as f:
            seed = json.load(f)
        self.seed_path = seed_path
        self.settings = seed["settings"]
        self.banks, self.stars = seed["banks"], seed["stars"]
        self.stations, self.banners = seed["stations"], seed["banners"]
        seeded = [r["id"] for k in ("merchants", "hotels", "hotel_orders") for r in seed.get(k, [])]
        self.seq = itertools.count(max(seeded, default=0) + 1)
        for table in RECORDS:
            setattr(self, table, [])
        self.objects, self.merchants, self.hotels, self.orders = {}, {}, {}, {}
        self.oss_refused = False
        for r in seed["merchants"]:
            m = self.add_merchant(r["login"], r["password"], seed_time(r), r["id"])
            m.update({k: r.get(k, "") for k in MERCHANT_PROFILE})
            m.update(rmb=Decimal(r.get("rmb", "0")), jinmi=Decimal(r.get("jinmi", "0")))
            m["pay_password"] = digest(r["pay_password"]) if r.get("pay_password") else None
            if r.get("card"):
                m["card"] = dict(r["card"], card_id=next(self.seq))
        for r in seed["hotels"]:
            self.hotels[r["id"]] = dict(
                {k: r.get(k, "") for k in HOTEL_PROFILE},
                id=r["id"], mobile=r["mobile"], password=digest(r["password"]), push_id="hotel_%d" % r["id"],
                paypassword=digest(r["paypassword"]) if r.get("paypassword") else None,
                receipt_is=1, money=Decimal(r.get("money", "0")),
                card=dict(r["card"], id=next(self.seq)) if r.get("card") else None)
        moves = {  # replayed in time order, so each row keeps the balance at its time
            "incomes": lambda r, t: self.income(self.merchants[r["merchant_id"]], r["mobile"], Decimal(r["price"]),
                                                r["kind"], r["cause"], t),
            "withdrawals": lambda r, t: self.withdraw(self.merchants[r["merchant_id"]], Decimal(r["rmb"]), t),
            "redemptions": lambda r, t: self.redeem(self.merchants[r["merchant_id"]], Decimal(r["jinmi"]), t),
            "hotel_withdrawals": lambda r, t: self.hotel_withdraw(self.hotels[r["hotel_id"]], Decimal(r["money"]), t)}
        for t, kind, r in sorted(((seed_time(r), kind, r) for kind in moves for r in seed.get(kind, [])),
                                 key=lambda x: x[0]):
            moves[kind](r, t)
        for r in seed.get("reservations", []):  # made days_ago, for in_days from today
            self.add(self.reservations, seed_time(r), timess=str(date.today() + timedelta(days=r["in_days"])),
                     **{k: r[k] for k in ("merchant_id", "username", "num", "content", "times", "userphone")})
        for r in seed.get("hotel_orders", []):  # replayed through the same steps as the live ones
            t = seed_time(r)
            o = self.new_order(r, t, r["id"])
            booked = r.get("booked_by")
            for hotel_id in dict.fromkeys(r.get("grabbed_by", []) + ([booked] if booked else [])):
                self.grab(hotel_id, o, t)
            if booked:
                self.book(o, booked, t)
            if r.get("checkin_code"):
                self.pay(o, t, r["checkin_code"])
            if r.get("checked_in"):
                self.check_in(self.hotels[o["hotel_id"]], o, t)
            if r.get("cancelled"):
                self.cancel(o, t)
        for r in seed.get("notices", []):
            self.notice(r.get("hotel_id"), r["content"], seed_time(r))
        for r in seed.get("clues", []):
            self.add(self.clues, seed_time(r), merchant_id=r["merchant_id"])

    def add(self, table, t=None, **row):
        row.update(id=next(self.seq), time=t or now())
        table.append(row)
        return row

    def add_merchant(self, login, password, t, merchant_id=None):
        m = {"id": merchant_id or next(self.seq), "login": login, "password": digest(password),
             "pay_password": None, "created": t, "rmb": Decimal(0), "jinmi": Decimal(0), "card": None}
        m.update({k: "" for k in MERCHANT_PROFILE})
        self.merchants[m["id"]] = m
        return m

    def merchant(self, p):
        return self.account(self.merchants, p.arg("merchant_id"), "商家账号不存在，请重新登录")

    def hotel(self, p):
        return self.account(self.hotels, p.arg("hotel_id"), "酒店账号不存在，请重新登录")

    @staticmethod
    def account(table, value, message):
        try:
            found = table.get(int(value))
        except (TypeError, ValueError):
            found = None
        if not found:
            raise Fail(message)
        return found

    def merchant_by_login(self, login):
        return next((m for m in self.merchants.values() if m["login"] == login), None)

    def hotel_by_mobile(self, mobile):
        return next((h for h in self.hotels.values() if h["mobile"] == mobile), None)

    def order(self, value):
        return self.account(self.orders, value, "订单不存在")

    # ---- SMS codes

    def send_sms(self, mobile, purpose, owner=None):
        row = self.add(self.sms, mobile=mobile, purpose=purpose, owner=owner, used=False,
                       code="%06d" % random.randrange(1000000))
        print("SMS to %s: %s (%s)" % (mobile, row["code"], purpose), flush=True)
        return ok("验证码已发送")

    def use_sms(self, mobile, purpose, code, owner=None):
        sent = [r for r in self.sms if r["mobile"] == mobile and r["purpose"] == purpose and r["owner"] == owner]
        latest = sent[-1] if sent else None
        if not latest or latest["used"] or latest["code"] != code or now() - latest["time"] > SMS_TTL:
            raise Fail("验证码错误或已过期")
        latest["used"] = True

    # ---- money movements (each leaves its log rows)

    def income(self, m, mobile, price, kind, cause, t=None):
        t = t or now()
        row = self.add(self.incomes, t, merchant_id=m["id"], mobile=mobile, price=price, kind=kind, cause=cause)
        row["order_number"] = "SK%s%06d" % (t.strftime("%Y%m%d"), row["id"])
        if kind == "rmb":
            m["rmb"] += price
            self.add(self.rmb_log, t, merchant_id=m["id"], case=cause, money=price, type=1, balance=m["rmb"])
        else:
            m["jinmi"] += price
            self.add(self.jinmi_log, t, merchant_id=m["id"], cause=cause, jinmi=price, type=2, balance=m["jinmi"])

    def withdraw(self, m, rmb, t=None):
        m["rmb"] -= rmb
        self.add(self.withdrawals, t, merchant_id=m["id"], rmb=rmb, balance=m["rmb"])
        self.add(self.rmb_log, t, merchant_id=m["id"], case="提现", money=rmb, type=2, balance=m["rmb"])

    def to_rmb(self, jinmi):
        return (jinmi * Decimal(self.settings["jinmi_rate"])).quantize(CENT, ROUND_HALF_UP)

    def redeem(self, m, jinmi, t=None):
        rmb = self.to_rmb(jinmi)
        m["jinmi"] -= jinmi
        m["rmb"] += rmb
        self.add(self.redemptions, t, merchant_id=m["id"], jinmi=jinmi, rmb=rmb)
        self.add(self.jinmi_log, t, merchant_id=m["id"], cause="核销", jinmi=jinmi, type=1, balance=m["jinmi"])
        self.add(self.rmb_log, t, merchant_id=m["id"], case="金米转余额", money=rmb, type=1, balance=m["rmb"])

    def hotel_withdraw(self, h, money, t=None):
        h["money"] -= money
        self.add(self.hotel_cash_log, t, hotel_id=h["id"], money=money)
        self.add(self.hotel_money_log, t, hotel_id=h["id"], message="提现", money=money, type=2)
        self.notice(h["id"], "您申请的提现%s元已提交，1-3个工作日到账" % fmt(money), t)

    # ---- hotel orders: open (0, hotels grab it) -> booked (2) -> paid, awaiting check-in (1) -> done (3);
    #      cancelled (5) from open, booked or paid

    def new_order(self, r, t, order_id=None):
        rooms = [dict(room_type=x["room_type"], number=int(x["number"]), day=int(x["day"]),
                      price=Decimal(str(x["price"]))) for x in r["order_room"]]
        start = str(date.today() + timedelta(days=r.get("start_in_days", 1)))
        o = {"id": order_id or next(self.seq), "time": t, "status": 0, "hotel_id": None, "order_room": rooms,
             "money": total(x["number"] * x["day"] * x["price"] for x in rooms), "start_time": start,
             "way": r.get("way") or "正常入住", "state": r.get("state") or "不含早餐",
             "username": r.get("username", ""), "userphone": r.get("userphone", ""), "checkin_code": None,
             "deadline": now() + timedelta(minutes=int(r.get("deadline_minutes", 30))),
             "checkin_time": None, "cancel_time": None}
        o["order_number"] = "JD%s%05d" % (t.strftime("%Y%m%d"), o["id"])
        self.orders[o["id"]] = o
        return o

    def future_time(self, o):
        return max(0, int((o["deadline"] - now()).total_seconds())) if o["status"] == 0 else 0

    def grab(self, hotel_id, o, t=None):
        self.add(self.grabs, t, hotel_id=hotel_id, order_id=o["id"], state="waiting", booked_time=None)

    def book(self, o, hotel_id, t=None):
        for g in self.grabs:
            if g["order_id"] == o["id"]:
                chosen = g["hotel_id"] == hotel_id
                g.update(state="booked" if chosen else "lost", booked_time=(t or now()) if chosen else None)
        o.update(status=2, hotel_id=hotel_id)
        self.notice(hotel_id, "用户已确认预定订单%s，请预留房间" % o["order_number"], t)

    def pay(self, o, t=None, code=None):
        used = {x["checkin_code"] for x in self.orders.values()}
        while not code or code in used:
            code = "%09d" % random.randrange(10 ** 9)
        o.update(status=1, checkin_code=code)
        for g in self.grabs:
            if g["order_id"] == o["id"] and g["state"] == "booked":
                g["state"] = "paid"
        self.notice(o["hotel_id"], "订单%s用户已付款，待入住" % o["order_number"], t)

    def check_in(self, h, o, t=None):
        t = t or now()
        o.update(status=3, checkin_time=t)
        h["money"] += o["money"]
        self.add(self.hotel_money_log, t, hotel_id=h["id"], message="订单收入 " + o["order_number"],
                 money=o["money"], type=1)
        self.notice(h["id"], "订单%s已入住，收入%s元" % (o["order_number"], fmt(o["money"])), t)

    def cancel(self, o, t=None):
        o.update(status=5, cancel_time=t or now())
        for g in self.grabs:
            if g["order_id"] == o["id"] and g["state"] in ("waiting", "booked"):
                g["state"] = "lost"
        if o["hotel_id"]:
            self.notice(o["hotel_id"], "订单%s已被用户取消" % o["order_number"], t)

    def notice(self, hotel_id, content, t=None):
        self.add(self.notices, t, hotel_id=hotel_id, content=content)

    def order_json(self, o, **extra):
        return dict(id=o["id"], way=o["way"], state=o["state"], money=o["money"], start_time=o["start_time"],
                    order_room=o["order_room"], **extra)

    # ---- everything that is not an API call

    def dispatch(self, method, host, path, query, headers, body):
        if method == "PUT":
            return self.oss_put(path, headers, body)
        fields = {k: v[-1] for k, v in parse_qs(query, keep_blank_values=True).items()}
        files = {}
        content_type = headers.get("Content-Type", "")
        if content_type.startswith("multipart/form-data"):
            more, files = parse_multipart(body, content_type)
            fields.update(more)
        elif body:
            fields.update({k: v[-1] for k, v in parse_qs(body.decode("utf-8", "replace"),
                                                         keep_blank_values=True).items()})
        route = ROUTES.get(path.lstrip("/"))
        if route:
            return route(self, Params(fields, files, "http://" + host))
        if method == "GET":
            return self.static(path)
        raise Fail("接口不存在", 404)

    def oss_put(self, path, headers, body):
        if self.oss_refused:
            return 403, "application/xml", b"<Error><Code>AccessDenied</Code><Message>refused</Message></Error>", {}
        # the OSS SDK sends the app's user metadata "type" as a plain header
        self.objects[path.lstrip("/")] = {"type": headers.get("Content-Type") or "application/octet-stream",
                                          "data": body, "meta": {"type": headers.get("type")}}
        etag = '"%s"' % hashlib.md5(body).hexdigest().upper()
        return 200, "text/plain", b"", {"ETag": etag, "x-oss-request-id": "%032x" % random.getrandbits(128)}

    def static(self, path):
        key = path.lstrip("/")
        stored = self.objects.get(key)
        if stored:
            return 200, stored["type"], stored["data"], {}
        qr = re.match(r"^qrcode/merchant_(\d+)\.png$", key)
        if qr and int(qr.group(1)) in self.merchants or (
                re.search(r"\.(png|jpe?g|gif|webp)$", key, re.I) and not key.startswith("qrcode/")):
            return 200, "image/png", picture_png(key), {}
        return 404, "text/plain", b"not found", {}


def seed_time(r):
    """The time days_ago days before today at the given time of day, moved before now when it is later."""
    t = datetime.combine(date.today() - timedelta(days=r.get("days_ago", 0)),
                         dtime.fromisoformat(r.get("time", "09:00")))
    latest = now() - timedelta(seconds=1)
    return max(latest, datetime.combine(date.today(), dtime.min)) if t > latest else t


# ================================================================= merchant side: merchant_api/

@api(M + "auth/login")
def merchant_login(s, p):
    m = s.merchant_by_login(p.arg("login"))
    if not m or m["password"] != digest(p.arg("password") or ""):
        raise Fail("账号或密码错误")
    return ok("登录成功", data={"id": m["id"], "login": m["login"]})


@api(M + "users/reg")
def register(s, p):
    phone = p.mobile("phone", code=403)
    if s.merchant_by_login(phone):
        raise Fail("用户名已经存在", 401)
    password = p.password("user_pass")
    s.use_sms(phone, "forget", p.arg("code"))
    return ok("注册成功", data={"user_id": s.add_merchant(phone, password, now())["id"]})


@api(M + "auth/forgetSMS")
def forget_sms(s, p):
    # also the registration code, so an unknown number is not refused here
    return s.send_sms(p.mobile("login"), "forget")


@api(M + "auth/setNewPassword")
def set_new_password(s, p):
    m = s.merchant_by_login(p.mobile("login"))
    if not m:
        raise Fail("该手机号未注册")
    password = p.password("new_password")
    s.use_sms(m["login"], "forget", p.arg("sms_code"))
    m["password"] = digest(password)
    return ok("密码设置成功")


@api(M + "my/updatePassword")
def update_password(s, p):
    m = s.merchant(p)
    if m["password"] != digest(p.arg("original_password") or ""):
        raise Fail("原密码错误")
    m["password"] = digest(p.password("new_password"))
    return ok("密码修改成功")


def login_free_for(s, m, login):
    other = s.merchant_by_login(login)
    if other and other is not m:
        raise Fail("该手机号已被使用")


@api(M + "my/updateLoginSMS")
def update_login_sms(s, p):
    m = s.merchant(p)
    login = p.mobile("login")
    login_free_for(s, m, login)
    return s.send_sms(login, "updateLogin", m["id"])


@api(M + "my/updateLogin")
def update_login(s, p):
    m = s.merchant(p)
    login = p.mobile("login")
    login_free_for(s, m, login)
    original = p.arg("original_password")
    if original is not None and m["password"] != digest(original):
        raise Fail("登录密码错误")
    s.use_sms(login, "updateLogin", p.arg("sms_code"), m["id"])
    m["login"] = login
    return ok("登录手机号修改成功")


@api(M + "my/checkPayPassword")
def check_pay_password(s, p):
    if not s.merchant(p)["pay_password"]:
        raise Fail("您还未设置支付密码", 201)
    return ok("已设置支付密码")


@api(M + "my/payPasswordSMS")
def pay_password_sms(s, p):
    m = s.merchant(p)
    login = p.mobile("login")
    if login != m["login"]:
        raise Fail("手机号与账号不符")
    return s.send_sms(login, "pay", m["id"])


@api(M + "my/setPayPassword")
def set_pay_password(s, p):
    m = s.merchant(p)
    pay_password = p.arg("pay_password") or ""
    if not re.match(r"^\d{6}$", pay_password):
        raise Fail("支付密码须为6位数字")
    s.use_sms(p.arg("login"), "pay", p.arg("sms_code"), m["id"])
    m["pay_password"] = digest(pay_password)
    return ok("支付密码设置成功")


def incomes_of(s, m):
    return [r for r in s.incomes if r["merchant_id"] == m["id"]]


def kind_sum(rows, kind):
    return total(r["price"] for r in rows if r["kind"] == kind)


@api(M + "index/index")
def merchant_home(s, p):
    rows = incomes_of(s, s.merchant(p))
    today = date.today()
    periods = {"today": span(today, today), "month": span(today.replace(day=1), today), "all": span(None, None)}
    sums = {}
    for name, (start, end) in periods.items():
        chosen = within(rows, start, end)
        sums[name + "_rmb"], sums[name + "_jinmi"] = kind_sum(chosen, "rmb"), kind_sum(chosen, "jinmi")
    banners = [dict(id=b["id"], picurl=b["picurl"], url=b["url"]) for b in s.banners]
    return ok("获取成功", banner=banners, people=len(rows), **sums)  # people: customer visits, all time


def earn_list(s, p, start, end):
    """Income records of a period: the cash and jinmi totals, and the rows of the tab (type 1 cash, 2 jinmi)."""
    rows = within(incomes_of(s, s.merchant(p)), start, end)
    kind = {"1": "rmb", "2": "jinmi"}.get(p.arg("type"))
    listed = [r for r in rows if kind is None or r["kind"] == kind]
    return ok("获取成功", rmb=kind_sum(rows, "rmb"), jinmi=kind_sum(rows, "jinmi"), data=p.page(listed, lambda r: dict(
        mobile=r["mobile"], create_time=r["time"], order_number=r["order_number"], price=r["price"], cause=r["cause"])))


@api(M + "index/dayEarn")
def day_earn(s, p):
    return earn_list(s, p, *span(date.today(), date.today()))


@api(M + "index/moneyEarn")
def month_earn(s, p):
    return earn_list(s, p, *span(date.today().replace(day=1), date.today()))


@api(M + "index/allEarn")
def all_earn(s, p):
    return earn_list(s, p, *span(parse_day(p.arg("begin_time")), parse_day(p.arg("end_time"))))


@api(M + "index/make_an")
def reservations(s, p):
    m = s.merchant(p)
    rows = [r for r in s.reservations if r["merchant_id"] == m["id"]]
    return ok("获取成功", data=p.page(rows, lambda r: {k: r[k] for k in (
        "id", "username", "num", "content", "timess", "times", "userphone")}))


def merchant_statistics(s, p, start, end):
    m = s.merchant(p)
    rows = within(incomes_of(s, m), start, end)
    cash = [r["price"] for r in rows if r["kind"] == "rmb"]
    jinmi = [r["price"] for r in rows if r["kind"] == "jinmi"]
    mine = lambda table: within([r for r in table if r["merchant_id"] == m["id"]], start, end)
    return ok("获取成功", people=len({r["mobile"] for r in rows}),
              rmb=total(r["rmb"] for r in mine(s.withdrawals)), jinmi=total(r["jinmi"] for r in mine(s.redemptions)),
              jinmi_order_count=len(jinmi), order_jinmi=total(jinmi), jinmi_average_price=average(jinmi),
              rmb_order_count=len(cash), order_rmb=total(cash), rmb_average_price=average(cash))


@api(M + "my/dayEarnStatistics")
def day_statistics(s, p):
    return merchant_statistics(s, p, *stat_span(p.arg("day"), p.arg("day")))


@api(M + "my/weekEarnStatistics")
def week_statistics(s, p):
    return merchant_statistics(s, p, *stat_span(p.arg("begin_time"), p.arg("end_time")))


@api(M + "my/merchantAccount")
def merchant_account(s, p):
    m = s.merchant(p)
    return ok("获取成功", data={"jinmi": m["jinmi"], "rmb": m["rmb"]})


@api(M + "my/getWithdrawMessage")
def withdraw_message(s, p):
    s.merchant(p)
    return ok("获取成功", withdraw_msg=s.settings["withdraw_msg"])


def check_pay_password_given(stored, given):
    if not stored:
        raise Fail("请先设置支付密码")
    if stored != digest(given or ""):
        raise Fail("支付密码错误")


@api(M + "my/rmbWithdraw")
def rmb_withdraw(s, p):
    m = s.merchant(p)
    if not m["card"]:
        raise Fail("请先绑定银行卡", 401)
    check_pay_password_given(m["pay_password"], p.arg("pay_password"))
    rmb = amount(p.arg("rmb"), "提现金额")
    if rmb > m["rmb"]:
        raise Fail("余额不足")
    s.withdraw(m, rmb)
    return ok("提现申请已提交")


def merchant_rows(s, p, table):
    m = s.merchant(p)
    return p.dated([r for r in table if r["merchant_id"] == m["id"]])


@api(M + "my/merchantWithdrawLog")
def withdraw_log(s, p):
    rows = merchant_rows(s, p, s.withdrawals)
    return ok("获取成功", list=p.page(rows, lambda r: dict(rmb=r["rmb"], create_time=r["time"], balance=r["balance"])))


@api(M + "my/jinmiWithdraw")
def jinmi_withdraw(s, p):
    m = s.merchant(p)
    check_pay_password_given(m["pay_password"], p.arg("pay_password"))
    jinmi = amount(p.arg("jinmi"), "金米数量")
    if jinmi > m["jinmi"]:
        raise Fail("金米余额不足")
    s.redeem(m, jinmi)
    return ok("核销成功")


@api(M + "my/jinmiToRmb")
def jinmi_to_rmb(s, p):
    s.merchant(p)
    typed = re.match(r"^\d*(\.\d*)?", p.arg("jinmi") or "").group(0)  # "12." arrives while typing
    if not re.search(r"\d", typed):
        typed = "0"
    return ok("换算成功", rmb=s.to_rmb(Decimal(typed.rstrip(".") or "0")))


def fund_flow(s, p, table, amount, text):
    """A merchant's flow of cash or jinmi, each row with the balance after it."""
    return ok("获取成功", list=p.page(merchant_rows(s, p, table), lambda r: {
        text: r[text], "create_time": r["time"], amount: r[amount], "type": r["type"], "balance": r["balance"]}))


@api(M + "my/merchantRmbLog")
def rmb_log(s, p):
    return fund_flow(s, p, s.rmb_log, "money", "case")


@api(M + "my/jinmiWithdrawLog")
def jinmi_withdraw_log(s, p):
    rows = merchant_rows(s, p, s.redemptions)
    return ok("获取成功", list=p.page(rows, lambda r: dict(jinmi=r["jinmi"], rmb=r["rmb"], create_time=r["time"])))


@api(M + "my/merchantJinmiLog")
def jinmi_log(s, p):
    return fund_flow(s, p, s.jinmi_log, "jinmi", "cause")


def bank_list(s):
    return ok("获取成功", list=[dict(id=b["id"], name=b["name"]) for b in s.banks])


@api(M + "my/supporting_bank")
def merchant_banks(s, p):
    s.merchant(p)
    return bank_list(s)


@api(H + "hotel_login/supporting_bank")
def hotel_banks(s, p):
    return bank_list(s)  # its merchant_id is a fixed "1" in the app


def card_fields(s, p, holder, number, branch, bank):
    """The four card fields, checked; the bank is sent by name and must be a supported one."""
    values = [p.need(holder, "持卡人"), re.sub(r"\s", "", p.need(number, "卡号")), p.need(branch, "开户行"),
              p.need(bank, "银行")]
    if not re.match(r"^\d{12,19}$", values[1]):
        raise Fail("银行卡号不正确")
    if values[3] not in {b["name"] for b in s.banks}:
        raise Fail("不支持该银行")
    return dict(zip((holder, number, branch, bank), values))


@api(M + "my/bankCardInfo")
def merchant_card(s, p):
    card = s.merchant(p)["card"]
    if not card:
        raise Fail("您还未绑定银行卡", 401)
    return ok("获取成功", data={k: card[k] for k in ("card_id", "name", "number", "account_bank", "account_name")})


@api(M + "my/addBankCard")
def add_card(s, p):
    m = s.merchant(p)
    if m["card"]:
        raise Fail("已绑定银行卡，请修改")
    m["card"] = dict(card_fields(s, p, "name", "number", "account_bank", "account_name"), card_id=next(s.seq))
    return ok("银行卡添加成功")


@api(M + "my/updateBankCard")
def update_card(s, p):
    m = s.merchant(p)
    if not m["card"] or str(m["card"]["card_id"]) != p.arg("card_id"):
        raise Fail("银行卡不存在")
    m["card"].update(card_fields(s, p, "name", "number", "account_bank", "account_name"))
    return ok("银行卡修改成功")


@api(M + "my/info")
def merchant_info(s, p):
    m = s.merchant(p)
    return ok("获取成功", data=dict({k: m[k] for k in MERCHANT_PROFILE}, create_time=m["created"]))


@api(M + "my/updateMerchant")
def update_merchant(s, p):
    m = s.merchant(p)
    for key, label in (("name", "店铺名称"), ("contact_mobile", "联系方式"), ("province", "所在地区"), ("address", "详细地址")):
        m[key] = p.need(key, label)
    m["city"], m["area"] = p.arg("city") or "", p.arg("area") or ""
    m["created"] = p.arg("create_time") or m["created"]
    return ok("店铺信息已保存")


@api(M + "my/getQrcode")
def qr_code(s, p):
    m = s.merchant(p)
    return ok("获取成功", qr_code="%s/qrcode/merchant_%d.png" % (p.base, m["id"]))


@api(M + "auth/stageList")
def stations(s, p):
    keyword = p.arg("keyword")
    rows = [r for r in s.stations if not keyword or keyword in r["name"] or keyword in r["no"]]
    return ok("获取成功", list=p.page(rows, lambda r: dict(id=r["id"], name=r["name"], no=r["no"]), newest=False))


def check_applicant(p, id_field):
    number = p.need(id_field, "身份证号")
    if not id_card_valid(number):
        raise Fail("身份证号不合法")


@api(M + "auth/merchantApply")
def merchant_apply(s, p):
    login = p.mobile("login", "绑定手机号")
    if s.merchant_by_login(login):
        raise Fail("该手机号已入驻")
    for key, label in (("name", "店铺名称"), ("manager_name", "法人姓名"), ("province", "所在地区"),
                       ("detailed_address", "详细地址")):
        p.need(key, label)
    check_applicant(p, "manager_id_card")
    if p.arg("sales_mobile"):
        p.mobile("sales_mobile", "业务员手机号")
    if p.arg("stage_id") and not any(str(r["id"]) == p.arg("stage_id") for r in s.stations):
        raise Fail("驿站不存在")
    s.add(s.applications, **dict({k: p.arg(k) for k in p.fields}, side="merchant"))
    return ok("入驻申请已提交，请等待审核")


@api(M + "index/checkVersion")
def check_version(s, p):
    current = version_key(p.need("version", "版本号"))
    latest = s.settings["version"]
    if current < version_key(latest["minimum"]):
        is_update = 3
    elif current < version_key(latest["latest"]):
        is_update = 2
    else:
        return ok("已是最新版本", is_update=1, android_down_url="")
    return ok(latest["message"], is_update=is_update, android_down_url=latest["android_down_url"])


@api(M + "3g/uploader_lau.php")
def upload_picture(s, p):
    sent = p.files.get("file")
    if not sent or not sent["data"]:
        raise Fail("请选择图片")
    extension = os.path.splitext(sent["filename"])[1].lower() or ".jpg"
    key = "uploads/%s/%d%s" % (date.today().strftime("%Y%m%d"), next(s.seq), extension)
    s.objects[key] = {"type": sent["type"], "data": sent["data"], "meta": {}}
    return ok("上传成功", data={"url": "%s/%s" % (p.base, key)})


@api(M + "Client/clientcluelist")
def clue_list(s, p):
    m = s.account(s.merchants, p.arg("user_id"), "用户不存在")
    return ok("获取成功", list=p.page([r for r in s.clues if r["merchant_id"] == m["id"]], lambda r: {"id": r["id"]}))


@api(M + "auth/res_web")
def merchant_agreement(s, p):
    return 200, "text/html; charset=utf-8", page_html("商家入驻协议", (
        "<p>一、商家应保证所提交的营业执照、法人身份证等资料真实有效。</p>"
        "<p>二、平台按入驻时约定的服务费标准收取服务费，金米按平台公布的比例核销为现金。</p>"
        "<p>三、提现资金转入商家绑定的银行卡，1-3个工作日到账。</p>")), {}


@api(H + "hotel_login/hotel_web")
def hotel_agreement(s, p):
    return 200, "text/html; charset=utf-8", page_html("酒店入驻协议", (
        "<p>一、酒店应保证所提交的营业执照、法人身份证及酒店照片真实有效。</p>"
        "<p>二、酒店抢单成功并经用户确认后，应为用户预留房间，凭入住码办理入住。</p>"
        "<p>三、订单入住后款项计入酒店余额，可提现至绑定的银行卡。</p>")), {}


# ================================================================= hotel side: index.php/interfaces/

@api(H + "hotel_login/index")
def hotel_login(s, p):
    h = s.hotel_by_mobile(p.arg("mobile"))
    if not h or h["password"] != digest(p.arg("password") or ""):
        raise Fail("账号或密码错误")
    return ok("登录成功", data={"hotel_id": h["id"], "push_id": h["push_id"]})


@api(H + "hotel_login/sms")
def hotel_sms(s, p):
    mobile = p.mobile("mobile")
    kind = p.arg("type")
    if kind not in ("find", "pay"):
        raise Fail("验证码类型不正确")
    if not s.hotel_by_mobile(mobile):
        raise Fail("该手机号未注册")
    return s.send_sms(mobile, "hotel_" + kind)


@api(H + "hotel_login/retrieve_password")
def hotel_retrieve_password(s, p):
    h = s.hotel_by_mobile(p.mobile("mobile"))
    if not h:
        raise Fail("该手机号未注册")
    password = p.password("password")
    s.use_sms(h["mobile"], "hotel_find", p.arg("code"))
    h["password"] = digest(password)
    return ok("密码设置成功")


@api(H + "hotel_user/update_password")
def hotel_update_password(s, p):
    h = s.hotel(p)
    if h["password"] != digest(p.arg("oldpassword") or ""):
        raise Fail("原密码错误")
    h["password"] = digest(p.password("newpassword"))
    return ok("密码修改成功")


@api(H + "hotel_user/is_paypassword")
def hotel_has_pay_password(s, p):
    return ok("获取成功", data=1 if s.hotel(p)["paypassword"] else 0)


@api(H + "hotel_user/paypassword")
def hotel_set_pay_password(s, p):
    h = s.hotel(p)
    mobile = p.mobile("mobile")
    if mobile != h["mobile"]:
        raise Fail("手机号与账号不符")
    pay_password = p.arg("paypassword") or ""
    if not re.match(r"^\d{6}$", pay_password):
        raise Fail("交易密码须为6位数字")
    s.use_sms(mobile, "hotel_pay", p.arg("code"))
    h["paypassword"] = digest(pay_password)
    return ok("交易密码设置成功")


@api(H + "hotel_login/hotel_star")
def hotel_stars(s, p):
    return ok("获取成功", data=[dict(id=r["id"], title=r["title"]) for r in s.stars])


@api(H + "hotel_login/hotel_ato")
def hotel_apply(s, p):
    mobile = p.mobile("mobile", "绑定手机号")
    if s.hotel_by_mobile(mobile):
        raise Fail("该手机号已入驻")
    for key, label in (("name", "酒店名称"), ("username", "法人姓名"), ("pro", "所在地区"), ("address", "详细地址")):
        p.need(key, label)
    check_applicant(p, "id_numebr")
    if p.arg("yewu_phone"):
        p.mobile("yewu_phone", "业务经理电话")
    if not any(str(r["id"]) == p.arg("hotel_star_id") for r in s.stars):
        raise Fail("请选择酒店星级")
    s.add(s.applications, **dict({k: p.arg(k) for k in p.fields}, side="hotel"))
    return ok("入驻申请已提交，请等待审核")


@api(H + "hotel/index")
def grab_list(s, p):
    h = s.hotel(p)
    state = GRAB_STATES.get(p.arg("type_id"))
    if not state:
        raise Fail("类型不正确")
    mine = [g for g in s.grabs if g["hotel_id"] == h["id"]]
    rows = [s.orders[g["order_id"]] for g in mine if g["state"] == state]
    today = [g for g in mine if g["time"].date() == date.today()]
    return ok("获取成功", today={"today1": len(today), "today2": len([g for g in today if g["booked_time"]])},
              data=p.page(rows, lambda o: s.order_json(o, username=o["username"], future_time=s.future_time(o),
                                                        userphone=o["userphone"] if state == "booked" else "")))


@api(H + "hotel/grab_sheet_get")
def grab_detail(s, p):
    o = s.order(p.arg("hotel_order_id"))
    return ok("获取成功", data=s.order_json(o, future_time=s.future_time(o)))


@api(H + "hotel/grab_sheet")
def grab_order(s, p):
    h = s.hotel(p)
    o = s.order(p.arg("hotel_order_id"))
    if h["receipt_is"] != 1:
        raise Fail("请先开启接单")
    if s.future_time(o) <= 0:
        raise Fail("本单已结束")
    if any(g["hotel_id"] == h["id"] and g["order_id"] == o["id"] for g in s.grabs):
        raise Fail("您已抢过此单")
    s.grab(h["id"], o)
    return ok("抢单成功，等待用户确认")


@api(H + "hotel/receipt_is")
def receipt_state(s, p):
    return ok("获取成功", data={"receipt_is": s.hotel(p)["receipt_is"]})


@api(H + "hotel/update_receipt_is")
def set_receipt(s, p):
    h = s.hotel(p)
    value = p.arg("receipt_is")
    if value not in ("0", "1"):
        raise Fail("接单状态不正确")
    h["receipt_is"] = int(value)
    return ok("已开启接单" if value == "1" else "已关闭接单")


@api(H + "hotel/hotel_order")
def hotel_orders(s, p):
    h = s.hotel(p)
    wanted = {ORDER_STATUS[p.arg("status")]} if p.arg("status") in ORDER_STATUS else set(ORDER_STATUS.values())
    number = p.arg("order_number")
    rows = [o for o in s.orders.values() if o["hotel_id"] == h["id"] and o["status"] in wanted
            and (not number or number in o["order_number"])]
    return ok("获取成功", data=p.page(rows, lambda o: s.order_json(
        o, order_number=o["order_number"], username=o["username"], userphone=o["userphone"], status=o["status"])))


@api(H + "hotel/check_in")
def check_in(s, p):
    h = s.hotel(p)
    code = p.need("code", "入住码")
    o = next((o for o in s.orders.values()
              if o["hotel_id"] == h["id"] and o["status"] == 1 and o["checkin_code"] == code), None)
    if not o:
        raise Fail("入住码错误")
    s.check_in(h, o)
    return ok("核销成功")


@api(H + "hotel_user/index")
def hotel_balance(s, p):
    h = s.hotel(p)
    return ok("获取成功", data={"money": h["money"], "tixianmessage": s.settings["tixianmessage"]})


@api(H + "hotel_user/hotel_cash")
def hotel_cash(s, p):
    h = s.hotel(p)
    if not h["card"]:
        raise Fail("请先绑定银行卡", 400)
    check_pay_password_given(h["paypassword"], p.arg("paypassword"))
    money = amount(p.arg("money"), "提现金额")
    if money > h["money"]:
        raise Fail("余额不足")
    s.hotel_withdraw(h, money)
    return ok("提现申请已提交")


def hotel_rows(s, p, table):
    h = s.hotel(p)
    return p.dated([r for r in table if r["hotel_id"] == h["id"]], "start_time")


@api(H + "hotel_user/hotel_cash_log")
def hotel_cash_log(s, p):
    rows = hotel_rows(s, p, s.hotel_cash_log)
    return ok("获取成功", data=p.page(rows, lambda r: dict(money=r["money"], create_time=r["time"])))


@api(H + "hotel_user/hotel_money_log")
def hotel_money_log(s, p):
    rows = hotel_rows(s, p, s.hotel_money_log)
    return ok("获取成功", data=p.page(rows, lambda r: dict(message=r["message"], create_time=r["time"],
                                                        money=r["money"], type=r["type"])))


@api(H + "hotel_user/hotel_bank_info")
def hotel_card(s, p):
    card = s.hotel(p)["card"]
    if not card:
        raise Fail("您还未绑定银行卡", 400)
    return ok("获取成功", data={k: card[k] for k in ("id", "username", "bank_number", "opening_bank", "bank_name")})


@api(H + "hotel_user/hotel_bank_card")
def hotel_save_card(s, p):
    h = s.hotel(p)
    fields = card_fields(s, p, "username", "bank_number", "opening_bank", "bank_name")
    h["card"] = dict(h["card"] or {"id": next(s.seq)}, **fields)
    return ok("银行卡保存成功")


@api(H + "hotel_user/hotel_info")
def hotel_info(s, p):
    h = s.hotel(p)
    return ok("获取成功", data={k: h[k] for k in HOTEL_PROFILE})


@api(H + "hotel_user/hotel_info_add")
def hotel_save_info(s, p):
    h = s.hotel(p)
    for key, label in (("name", "酒店名称"), ("hotel_mobile", "联系方式"), ("pro", "所在地区"), ("address", "详细地址")):
        h[key] = p.need(key, label)
    h["city"], h["area"] = p.arg("city") or "", p.arg("area") or ""
    return ok("酒店信息已保存")


def hotel_statistics(s, p, start, end):
    h = s.hotel(p)
    grabs = [g for g in s.grabs if g["hotel_id"] == h["id"]]
    orders = [o for o in s.orders.values() if o["hotel_id"] == h["id"]]
    checked_in = within(orders, start, end, "checkin_time")
    cash = within([r for r in s.hotel_cash_log if r["hotel_id"] == h["id"]], start, end)
    return ok("获取成功", data=dict(
        a=len(within(grabs, start, end)), b=len(within(grabs, start, end, "booked_time")), c=len(checked_in),
        d=len(within(orders, start, end, "cancel_time")), e=total(o["money"] for o in checked_in),
        f=total(r["money"] for r in cash)))


@api(H + "hotel_user/counts_day")
def hotel_day_statistics(s, p):
    return hotel_statistics(s, p, *stat_span(p.arg("create_time"), p.arg("create_time")))


@api(H + "hotel_user/counts_week")
def hotel_week_statistics(s, p):
    return hotel_statistics(s, p, *stat_span(p.arg("strat_time"), p.arg("end_time")))


@api(H + "hotel/hotel_notice")
def hotel_notices(s, p):
    h = s.hotel(p)
    rows = [r for r in s.notices if r["hotel_id"] in (None, h["id"])]
    return ok("获取成功", data=p.page(rows, lambda r: dict(content=r["content"], int_time=r["time"])))


# ================================================================= other hosts

@api("sts/getsts")
def sts_token(s, p):
    """The reply the OSS SDK's OSSAuthCredentialsProvider reads."""
    return {"StatusCode": 200, "AccessKeyId": "STS.%016x" % random.getrandbits(64),
            "AccessKeySecret": "%032x" % random.getrandbits(128), "SecurityToken": "%064x" % random.getrandbits(256),
            "Expiration": (datetime.now(timezone.utc) + timedelta(hours=1)).strftime("%Y-%m-%dT%H:%M:%SZ")}


# ================================================================= admin (tests only)

@api("__admin/sms")
def admin_sms(s, p):
    mobile, purpose = p.need("mobile", "mobile"), p.need("purpose", "purpose")
    sent = [r for r in s.sms if r["mobile"] == mobile and r["purpose"] == purpose]
    if not sent:
        raise Fail("no code sent to " + mobile, 404)
    return ok("ok", data={"code": sent[-1]["code"]})


@api("__admin/state")
def admin_state(s, p):
    state = {t: getattr(s, t) for t in ("merchants", "hotels", "orders") + RECORDS}
    state["objects"] = {k: dict(type=v["type"], size=len(v["data"]), meta=v["meta"])
                        for k, v in s.objects.items()}
    return ok("ok", data=json.loads(json.dumps(state, default=encode)))


@api("__admin/reset")
def admin_reset(s, p):
    s.load(s.seed_path)
    return ok("reset")


@api("__admin/oss_refuse")
def admin_oss_refuse(s, p):
    s.oss_refused = True
    return ok("ok")


@api("__admin/income")
def admin_income(s, p):
    kind = p.arg("kind")
    if kind not in ("rmb", "jinmi"):
        raise Fail("kind is rmb or jinmi")
    s.income(s.merchant(p), p.mobile("mobile"), amount(p.arg("price")), kind, p.need("cause", "cause"))
    return ok("ok")


@api("__admin/order")
def admin_order(s, p):
    fields = {k: p.arg(k) for k in ("way", "deadline_minutes") if p.arg(k)}
    o = s.new_order(dict(fields, order_room=json.loads(p.need("order_room", "order_room"))), now())
    return ok("ok", data={"id": o["id"]})


@api("__admin/book")
def admin_book(s, p):
    o = s.order(p.arg("order_id"))
    h = s.hotel(p)
    if o["status"] != 0 or not any(g["order_id"] == o["id"] and g["hotel_id"] == h["id"] for g in s.grabs):
        raise Fail("the order is not open or this hotel did not grab it")
    s.book(o, h["id"])
    return ok("ok")


@api("__admin/pay")
def admin_pay(s, p):
    o = s.order(p.arg("order_id"))
    if o["status"] != 2:
        raise Fail("the order is not booked")
    s.pay(o)
    return ok("ok", data={"checkin_code": o["checkin_code"]})


@api("__admin/cancel")
def admin_cancel(s, p):
    o = s.order(p.arg("order_id"))
    if o["status"] not in (0, 1, 2):
        raise Fail("the order can no longer be cancelled")
    s.cancel(o)
    return ok("ok")


# ================================================================= HTTP

class Handler(BaseHTTPRequestHandler):
    protocol_version = "HTTP/1.1"

    def do_GET(self):
        target = urlsplit(self.path)  # absolute-form through the proxy, or origin-form
        host = target.netloc or self.headers.get("Host", "")
        body = self.rfile.read(int(self.headers.get("Content-Length") or 0))
        shop = self.server.shop
        try:
            with shop.lock:
                reply = shop.dispatch(self.command, host, unquote(target.path), target.query, self.headers, body)
        except Fail as e:
            reply = {"code": e.code, "message": e.message}
        except Exception:
            traceback.print_exc()
            reply = {"code": 500, "message": "服务器异常"}
        if isinstance(reply, dict):
            reply = (200, "application/json; charset=utf-8",
                     json.dumps(reply, ensure_ascii=False, default=encode).encode(), {})
        status, content_type, data, headers = reply
        self.send_response(status)
        self.send_header("Content-Type", content_type)
        self.send_header("Content-Length", str(len(data)))
        for key, value in headers.items():
            self.send_header(key, value)
        self.end_headers()
        self.wfile.write(data)

    do_POST = do_PUT = do_GET

    def do_CONNECT(self):
        self.send_response(200)
        self.end_headers()
        self.request = self.server.tls.wrap_socket(self.request, server_side=True)
        self.setup()  # the next requests are read from the tunnel


def main():
    parser = argparse.ArgumentParser(description="Stand-in for the shop server of the app")
    parser.add_argument("--port", type=int, default=8765)
    here = os.path.dirname(os.path.abspath(__file__))
    parser.add_argument("--seed", default=os.path.join(here, "seed.json"))
    args = parser.parse_args()
    server = ThreadingHTTPServer(("127.0.0.1", args.port), Handler)
    server.daemon_threads = True
    server.tls = ssl.SSLContext(ssl.PROTOCOL_TLS_SERVER)
    server.tls.load_cert_chain(os.path.join(here, "tls.pem"))
    server.shop = Shop(args.seed)
    print("Shop server stand-in on 127.0.0.1:%d with seed %s" % (args.port, args.seed), flush=True)
    server.serve_forever()


if __name__ == "__main__":
    main()
